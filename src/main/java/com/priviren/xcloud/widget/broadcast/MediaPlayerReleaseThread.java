/*
 * Releases one given MediaPlayer on its own thread when started, so the release call does not
 * block the thread that starts it.
 */
package com.priviren.xcloud.widget.broadcast;

import android.media.MediaPlayer;

final class MediaPlayerReleaseThread extends Thread {
	private final MediaPlayer player;

	MediaPlayerReleaseThread(PlaybackController controller, MediaPlayer player) {
		owner = controller;
		this.player = player;
	}

	final PlaybackController owner;

	@Override
	public final void run() {
		player.release();
	}
}
