package com.priviren.newwifijd.widget.adapter;

/**
 * Runnable that redraws an ItemListAdapter from its current items.
 */
final class AdapterNotifyTask implements Runnable {

	final ItemListAdapter adapter;

	AdapterNotifyTask(ItemListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.notifyDataSetChanged();
	}
}
