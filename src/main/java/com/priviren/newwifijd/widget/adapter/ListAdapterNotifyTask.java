/*
 * Runnable that only calls notifyDataSetChanged on the ListAdapter it holds.
 */
package com.priviren.newwifijd.widget.adapter;

final class ListAdapterNotifyTask implements Runnable {

	final ListAdapter adapter;

	ListAdapterNotifyTask(ListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.notifyDataSetChanged();
	}
}
