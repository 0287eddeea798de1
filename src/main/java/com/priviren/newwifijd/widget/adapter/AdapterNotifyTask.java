package com.priviren.newwifijd.widget.adapter;

/**
 * Runnable that redraws an IconListAdapter from its current items.
 */
final class AdapterNotifyTask implements Runnable {

	final IconListAdapter adapter;

	AdapterNotifyTask(IconListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.notifyDataSetChanged();
	}
}
