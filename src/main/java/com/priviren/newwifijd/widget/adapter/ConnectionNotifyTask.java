/*
 * Runnable that only calls notifyDataSetChanged on a ConnectionListAdapter; refresh posts it to
 * the main thread.
 */
package com.priviren.newwifijd.widget.adapter;

final class ConnectionNotifyTask implements Runnable {

	final ConnectionListAdapter adapter;

	ConnectionNotifyTask(ConnectionListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.notifyDataSetChanged();
	}
}
