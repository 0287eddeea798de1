/*
 * Runs off the caller's thread to set up the controller's MediaPlayer for a track. For a fresh
 * player it loads the source's session id as the data source and starts async preparation. When
 * reusedPlayer is set, it copies buffering and preparation state from nextPlayer and resumes at
 * once if that player is already prepared. Listeners are attached afterwards. If a setup step
 * throws, the controller's error listener gets a server-died error and the remaining listeners are
 * never attached.
 */
package com.priviren.xcloud.widget.broadcast;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.priviren.xcloud.model.LocalServerConfig;

final class MediaPlayerPrepareThread extends Thread {
	private final LocalServerConfig source;
	private final boolean prepare;

	MediaPlayerPrepareThread(PlaybackController controller, LocalServerConfig source,
			boolean prepare) {
		owner = controller;
		this.source = source;
		this.prepare = prepare;
	}

	final PlaybackController owner;

	@Override
	public final void run() {
		try {
			if (!owner.reusedPlayer) {
				owner.mediaPlayer.setDataSource(source.getSessionId());
				owner.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			} else {
				// Carries the next player's flags over, so the controller reflects a player that
				// was prepared ahead of time.
				owner.bufferPercent = owner.nextPlayer.bufferPercent;
				owner.started = owner.nextPlayer.preparing;
				owner.startedOnce = owner.nextPlayer.startOnPrepare;
				owner.prepared = owner.nextPlayer.prepared;
				if (owner.prepared) {
					if (owner.nextPlayer.isPlaying()) {
						owner.nextPlayer.pause();
					}
					owner.nextPlayer.seekTo(0);
					owner.nextPlayer.setVolume(1.0f, 1.0f);
					owner.resume();
					owner.owner.sendAction("com.priviren.music.asyncopencomplete");
				}
			}
			owner.mediaPlayer.setOnPreparedListener(owner.preparedListener);
			if (prepare && !owner.reusedPlayer) {
				owner.startedOnce = true;
				owner.mediaPlayer.prepareAsync();
			}
		} catch (Exception ioexception) {
			owner.started = false;
			owner.errorListener.onError(owner.mediaPlayer, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
			return;
		}
		if (!owner.reusedPlayer) {
			owner.started = true;
		}
		owner.mediaPlayer.setOnErrorListener(owner.errorListener);
		owner.mediaPlayer.setOnCompletionListener(owner.completionListener);
		owner.mediaPlayer.setOnBufferingUpdateListener(owner.bufferingListener);
		owner.mediaPlayer.setOnInfoListener(owner.infoListener);
		// A reused player that had already failed is reported only after every listener is in
		// place.
		if (owner.reusedPlayer && owner.nextPlayer.failed) {
			owner.errorListener.onError(owner.mediaPlayer, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
		}
	}
}
