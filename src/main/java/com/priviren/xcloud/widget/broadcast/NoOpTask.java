/*
 * Runnable kept by PlaybackController as noOpTask; running it does nothing.
 */
package com.priviren.xcloud.widget.broadcast;

final class NoOpTask implements Runnable {

	final PlaybackController owner;

	NoOpTask(PlaybackController controller) {
		this.owner = controller;
	}

	@Override
	public final void run() {
	}
}
