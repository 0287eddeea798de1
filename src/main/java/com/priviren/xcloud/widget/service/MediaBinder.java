package com.priviren.xcloud.widget.service;

import android.os.Binder;

/**
 * The binder that MediaPlaybackService hands to clients that bind to it.
 */
final class MediaBinder extends Binder {

	final MediaPlaybackService service;

	MediaBinder(MediaPlaybackService service) {
		super();
		this.service = service;
	}
}
