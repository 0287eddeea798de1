/*
 * Ignores every info event from the controller's player; returning false marks none of them as
 * handled.
 */
package com.priviren.xcloud.widget.broadcast;

import android.media.MediaPlayer;

final class InfoListener implements MediaPlayer.OnInfoListener {

	final PlaybackController owner;

	InfoListener(PlaybackController controller) {
		owner = controller;
	}

	@Override
	public final boolean onInfo(MediaPlayer mediaplayer, int i, int j) {
		return false;
	}
}
