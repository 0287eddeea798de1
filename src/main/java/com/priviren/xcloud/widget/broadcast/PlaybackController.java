/*
 * Owns the MediaPlayer for the current MusicUtils track, plus one preloaded PlaybackPlayer for the
 * track after it. play tears down the current player and reuses the preload only when it fits,
 * otherwise creating a new MediaPlayer. Either way it then starts a prepare thread. The listener
 * objects built in the constructor hold a back reference and drive the state. Full buffering
 * triggers prepareNext, preparation sets prepared, and completion picks the next step. play resets
 * prepared and startedOnce, and resume reads them.
 */
package com.priviren.xcloud.widget.broadcast;

import android.media.MediaPlayer;

import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.model.LocalServerConfig;

final class PlaybackController {

	MediaPlayer mediaPlayer;
	/**
	 * The isInit value of the last play, passed on when the next track is preloaded.
	 */
	boolean looping;
	/**
	 * Latest buffering percent of the current player; an entry that is not ready starts at 100.
	 */
	int bufferPercent;
	/**
	 * PreparedListener sets prepared. startedOnce records that resume already issued prepareAsync,
	 * so a later resume calls start instead.
	 */
	boolean started, prepared, startedOnce;
	PlaybackPlayer nextPlayer;
	LocalServerConfig currentTrack;

	/**
	 * True when play took over the preloaded player instead of creating one.
	 */
	boolean reusedPlayer;
	Thread prepareThread;
	final MusicUtils owner;
	Runnable noOpTask;

	MediaPlayer.OnInfoListener infoListener;
	MediaPlayer.OnBufferingUpdateListener bufferingListener;
	MediaPlayer.OnCompletionListener completionListener;
	MediaPlayer.OnPreparedListener preparedListener;
	Runnable nextTask;
	MediaPlayer.OnErrorListener errorListener;

	public PlaybackController(MusicUtils owner) {
		this.owner = owner;
		started = false;
		prepared = false;
		startedOnce = false;
		reusedPlayer = false;
		noOpTask = new NoOpTask(this);
		infoListener = new InfoListener(this);
		bufferingListener = new BufferingListener(this);
		completionListener = new CompletionListener(this);
		preparedListener = new PreparedListener(this);
		nextTask = new NextTask(this);
		errorListener = new PlayerErrorListener(this);
	}

	/**
	 * Pauses both players, releases the current one on a separate thread and clears it. nextPlayer
	 * is kept unless it is the player being released.
	 */
	private void prepareCurrent() {
		if (mediaPlayer == null) {
			return;
		}
		try {
			mediaPlayer.pause();
			if (nextPlayer != null) {
				nextPlayer.pause();
			}
		} catch (Exception ex) {
		}
		MediaPlayer mp = mediaPlayer;
		if (nextPlayer == mp) {
			nextPlayer = null;
		}
		// The old instance is released on a MediaPlayerReleaseThread, while mediaPlayer is cleared
		// at once.
		MediaPlayerReleaseThread mpr = new MediaPlayerReleaseThread(this, mp);
		mpr.start();
		mediaPlayer = null;
	}

	public final void play(LocalServerConfig track, boolean isInit) {
		boolean flag = true;

		// The previous entry loses its authorized flag before the new one gains it.
		if (currentTrack != null) {
			currentTrack.setAuthorized(false);
		}

		this.looping = isInit;
		currentTrack = track;
		currentTrack.setAuthorized(true);
		currentTrack.setRunning(false);
		bufferPercent = 0;
		// An entry whose isReady is false counts as fully buffered from the start.
		if (!track.isReady()) {
			bufferPercent = 100;
		}
		prepared = false;
		startedOnce = false;
		prepareCurrent();
		reusedPlayer = false;

		// The preload is adopted only if it holds this same track, has not failed, reports a
		// positive duration and has buffered something. A getDuration exception counts as no
		// duration.
		if (nextPlayer != null) {
			try {
				flag = nextPlayer.getDuration() > 0;
			} catch (Exception exception) {
				flag = false;
			}

			if (track != nextPlayer.track || nextPlayer.failed || !flag || nextPlayer.bufferPercent == 0) {
				nextPlayer.release();
				nextPlayer = null;
			} else {
				reusedPlayer = true;
				mediaPlayer = nextPlayer;
			}
		}

		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}

		// Interrupts any earlier prepare thread before starting one for this track.
		try {
			if (this.prepareThread != null) {
				prepareThread.interrupt();
			}
			prepareThread = null;
		} catch (Exception e) {

		}

		prepareThread = new MediaPlayerPrepareThread(this, track, isInit);
		prepareThread.start();
	}

	/**
	 * Preloads into a fresh PlaybackPlayer: a random pick stored in owner.nextIndex in mode 3,
	 * otherwise the next list position. Nothing is preloaded at the end of the list, for a current
	 * track not in the list, or when no random pick exists.
	 */
	public final void prepareNext(boolean isInit) {

		LocalServerConfig track;

		if (owner.playMode == 3) {

			owner.nextIndex = owner.pickRandomIndex();
			if ((owner.nextIndex != owner.playlist.size()) && (owner.nextIndex != -1)) {

				nextPlayer = new PlaybackPlayer(owner);
				track = (LocalServerConfig) owner.playlist.get(owner.nextIndex);
				nextPlayer.load(track, isInit);

			}
		} else {

			int i = owner.playlist.indexOf(currentTrack);
			if ((i != -1) && (i + 1 != owner.playlist.size())) {
				i++;
				nextPlayer = new PlaybackPlayer(owner);
				track = (LocalServerConfig) owner.playlist.get(i);
				nextPlayer.load(track, isInit);
			}
		}
	}

	/**
	 * Returns false only when there is no player or a call throws. After the first start it simply
	 * calls start. The first time, it calls prepareAsync only on Wi-Fi or with the setting
	 * disabled, and otherwise does nothing yet still returns true.
	 */
	public final boolean resume() {
		boolean flag = true;

		try {
			if (mediaPlayer != null) {

				if (startedOnce) {
					mediaPlayer.start();
				} else if ((owner.appState.getNetworkType() == NetworkType.NETWORK_TYPE_WIFI) || !owner.appState.isSettingEnabled()) {

					startedOnce = true;
					mediaPlayer.prepareAsync();
				}
			} else {
				flag = false;
			}
		} catch (Exception ex) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Releases the current player and clears started.
	 */
	public final void stop() {
		prepareCurrent();
		started = false;
	}

	public final void release() {
		prepareCurrent();
	}

	public final void pause() {
		try {
			if (this.mediaPlayer != null) {

				mediaPlayer.pause();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Seeks to the start and always returns 0.
	 */
	public final long rewind() {
		if (mediaPlayer != null) {
			mediaPlayer.seekTo(0);
		}
		return 0;
	}

}
