/*
 * Runnable posted by ConnectionListAdapter.clearItems that empties its item list in place and
 * redraws.
 */
package com.priviren.newwifijd.widget.adapter;

final class ConnectionClearTask implements Runnable {

	final ConnectionListAdapter adapter;

	ConnectionClearTask(ConnectionListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.items.clear();
		adapter.notifyDataSetChanged();
	}
}
