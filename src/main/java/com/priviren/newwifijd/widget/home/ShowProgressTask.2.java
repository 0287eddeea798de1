package com.priviren.newwifijd.widget.home;

/**
 * Empty task: posting it for an unmounted device has no visible effect.
 */
final class ShowProgressTask implements Runnable {
	final StorageFragment owner;

	ShowProgressTask(StorageFragment browseFragment) {
		owner = browseFragment;
	}

	@Override
	public final void run() {
	}
}
