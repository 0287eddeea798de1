/*
 * Pauses a PlaybackPlayer if it is playing and ignores any exception; posted 10 ms after the
 * player starts muted.
 */
package com.priviren.xcloud.widget.broadcast;

final class PauseTask implements Runnable {

	final PlaybackPlayer owner;

	PauseTask(PlaybackPlayer player) {
		this.owner = player;
	}

	@Override
	public final void run() {

		try {
			if (owner.isPlaying()) {
				owner.pause();
			}
		} catch (Exception e) {

		}
	}
}
