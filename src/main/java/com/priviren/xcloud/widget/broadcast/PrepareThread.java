/*
 * Background thread that sets a PlaybackPlayer's data source to the track's session id and its
 * stream type to music. When autoStart is set, it also begins asynchronous preparation. Any
 * failure reports error 100 to the player, which releases it and marks it failed. The error,
 * completion and buffering listeners are attached only after setup succeeds.
 */
package com.priviren.xcloud.widget.broadcast;

import android.media.AudioManager;

import com.priviren.xcloud.model.LocalServerConfig;

/**
 * Prepare the data source.
 */
final class PrepareThread extends Thread {

	private final LocalServerConfig track;
	private final boolean autoStart;
	final PlaybackPlayer owner;

	PrepareThread(PlaybackPlayer onwer, LocalServerConfig track, boolean autoStart) {

		this.owner = onwer;
		this.track = track;
		this.autoStart = autoStart;
	}

	@Override
	public final void run() {
		try {
			owner.setDataSource(track.getSessionId());
			owner.setAudioStreamType(AudioManager.STREAM_MUSIC);
			owner.setOnPreparedListener(owner);
			if (autoStart) {
				owner.startOnPrepare = true;
				owner.prepareAsync();
			}
		} catch (Exception e) {
			owner.preparing = false;
			owner.onError(owner, 100, 0);
			return;
		}

		owner.preparing = true;
		owner.setOnErrorListener(owner);
		owner.setOnCompletionListener(owner);
		owner.setOnBufferingUpdateListener(owner);
	}
}
