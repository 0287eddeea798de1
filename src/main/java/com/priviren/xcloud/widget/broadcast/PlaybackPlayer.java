/*
 * MediaPlayer subclass used to preload the next track, acting as its own buffering, completion,
 * error and prepared listener. load records the track and starts a PrepareThread. Once prepared,
 * the player starts muted and a PauseTask pauses it 10 ms later. PlaybackController.play checks
 * bufferPercent, failed and getDuration before adopting it.
 */
package com.priviren.xcloud.widget.broadcast;

import android.media.MediaPlayer;

import com.priviren.xcloud.model.LocalServerConfig;

final class PlaybackPlayer extends MediaPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

	PlaybackPlayer(MusicUtils owner) {
		this.owner = owner;
	}

	public int bufferPercent;
	LocalServerConfig track;
	final MusicUtils owner;
	Thread prepareThread;
	public boolean preparing = false, prepared = false, startOnPrepare = false;
	public boolean failed = false;

	public final void load(LocalServerConfig track, boolean isInit) {
		this.track = track;
		bufferPercent = 0;
		if (!track.isReady()) {
			bufferPercent = 100;
		}
		prepared = false;
		startOnPrepare = false;
		try {
			if (this.prepareThread != null) {
				this.prepareThread.interrupt();
			}
			prepareThread = null;
		} catch (Exception e) {

		}
		this.prepareThread = new PrepareThread(this, track, isInit);
		this.prepareThread.start();
	}

	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
		bufferPercent = percent;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {

		// A finish at position zero before preparation is treated as a failed load.
		if (mp.getCurrentPosition() <= 0 && !prepared) {

			onError(this, 100, 0);
		}
	}

	@Override
	public final boolean onError(MediaPlayer mediaplayer, int what, int extra) {
		boolean flag;
		// Only code 100 releases the player and marks it failed; PrepareThread and onCompletion
		// report failures with that code.
		if (what == 100) {

			release();
			failed = true;
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	@Override
	public final void onPrepared(MediaPlayer mediaplayer) {
		prepared = true;
		setVolume(0.0F, 0.0F);
		start();
		this.owner.handler.postDelayed(new PauseTask(this), 10L);
	}

}
