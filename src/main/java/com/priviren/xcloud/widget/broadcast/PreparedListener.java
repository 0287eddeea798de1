/*
 * Marks the controller prepared and starts playback through MusicUtils.play when isPaused is true,
 * which means playback is wanted. Then it broadcasts async-open-complete.
 */
package com.priviren.xcloud.widget.broadcast;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {

	final PlaybackController owner;

	PreparedListener(PlaybackController controller) {
		owner = controller;
	}

	@Override
	public final void onPrepared(MediaPlayer mediaplayer) {

		owner.prepared = true;
		if (owner.owner.isPaused())
			owner.owner.play();
		owner.owner.sendAction("com.priviren.music.asyncopencomplete");
	}

}
