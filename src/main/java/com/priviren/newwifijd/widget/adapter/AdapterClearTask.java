package com.priviren.newwifijd.widget.adapter;

/**
 * Empties the ItemListAdapter's list in place, then redraws.
 */
final class AdapterClearTask implements Runnable {

	final ItemListAdapter adapter;

	AdapterClearTask(ItemListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.items.clear();
		adapter.notifyDataSetChanged();
	}
}
