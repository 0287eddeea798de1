/*
 * Advances the controller's MusicUtils through playNext; playTrack removes it from the handler.
 */
package com.priviren.xcloud.widget.broadcast;

final class NextTask implements Runnable {

	final PlaybackController owner;

	NextTask(PlaybackController controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		owner.owner.playNext();
	}
}
