/*
 * Runnable posted by replaceItems that replaces the DeviceListAdapter's contents with a new list
 * in place and redraws; a null list leaves everything unchanged.
 */
package com.priviren.newwifijd.widget.adapter;

import java.util.List;

final class DeviceReplaceTask implements Runnable {

	
	private final List items;
	final DeviceListAdapter adapter;

	DeviceReplaceTask(DeviceListAdapter adapter, List items) {
		this.adapter = adapter;
		this.items = items;
	}

	@Override
	public void run() {
		if (items != null) {
			adapter.items.clear();
			adapter.items.addAll(items);
			adapter.notifyDataSetChanged();
		}
	}
}
