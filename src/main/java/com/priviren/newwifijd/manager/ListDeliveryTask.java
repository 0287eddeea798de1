/*
 * Runs on the handler's thread, passing the parsed list to FetchManager's current listener unless
 * it has been cleared.
 */
package com.priviren.newwifijd.manager;

import java.util.List;

final class ListDeliveryTask implements Runnable {
	private final List results;
	final FetchListTask owner;
	ListDeliveryTask(FetchListTask owner, List results) {
		this.owner = owner;
		this.results = results;
	}

	@Override
	public final void run() {
		if (owner.owner.callback != null) {
			owner.owner.callback.onListLoaded(results);
		}
	}
}
