/*
 * Runnable posted by DeviceListAdapter.clearItems that empties its items list in place and redraws
 * the list.
 */
package com.priviren.newwifijd.widget.adapter;

final class DeviceClearTask implements Runnable {

	final DeviceListAdapter adapter;

	DeviceClearTask(DeviceListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.items.clear();
		adapter.notifyDataSetChanged();
	}
}
