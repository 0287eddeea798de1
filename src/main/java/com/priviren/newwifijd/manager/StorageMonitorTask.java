package com.priviren.newwifijd.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * StorageMonitor's worker: while running is set it asks the router for the state of its storage
 * devices every POLL_INTERVAL_MS and hands the rows that changed to the listener on the handler's
 * thread. stop() clears running and interrupts the sleep.
 */
final class StorageMonitorTask implements Runnable {
	private static final long POLL_INTERVAL_MS = 5000L;
	final StorageMonitor owner;

	StorageMonitorTask(StorageMonitor owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		while (owner.running) {
			final Map changes = new HashMap();
			// Time 0 asks for every device; updateStorageState keeps only what changed since the
			// last poll.
			StorageMonitor.updateStorageState(owner, owner.deviceId, 0L, changes);
			if (changes.size() > 0 && owner.listener != null && owner.running) {
				ChangeDelivery delivery = new ChangeDelivery(owner, changes);
				owner.stopTask = delivery;
				owner.handler.post(delivery);
			}
			try {
				Thread.sleep(POLL_INTERVAL_MS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Hands one set of changes to the listener; stop() removes it from the handler if it has not
	 * run yet.
	 */
	static final class ChangeDelivery implements Runnable {
		final StorageMonitor owner;
		private final Map changes;

		ChangeDelivery(StorageMonitor owner, Map changes) {
			this.owner = owner;
			this.changes = changes;
		}

		@Override
		public final void run() {
			if (owner.listener != null) {
				owner.listener.onSpeedData(changes);
			}
		}
	}
}
