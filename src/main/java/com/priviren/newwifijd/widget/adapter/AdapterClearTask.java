package com.priviren.newwifijd.widget.adapter;

/**
 * Empties the IconListAdapter's list in place, then redraws.
 */
final class AdapterClearTask implements Runnable {

	final IconListAdapter adapter;

	AdapterClearTask(IconListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.items.clear();
		adapter.notifyDataSetChanged();
	}
}
