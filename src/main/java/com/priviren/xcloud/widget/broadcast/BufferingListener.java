/*
 * Records how far the controller's current player has buffered. At 100 percent it preloads the
 * next track and detaches itself, so the preload starts once per player.
 */
package com.priviren.xcloud.widget.broadcast;

import android.media.MediaPlayer;

final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

	final PlaybackController owner;

	BufferingListener(PlaybackController controller) {
		owner = controller;
	}

	@Override
	public final void onBufferingUpdate(MediaPlayer mediaplayer, int percent) {
		owner.bufferPercent = percent;
		if (percent >= 100) {
			owner.prepareNext(owner.looping);
			if (owner.mediaPlayer != null) {
				owner.mediaPlayer.setOnBufferingUpdateListener(null);
			}
		}
	}
}
