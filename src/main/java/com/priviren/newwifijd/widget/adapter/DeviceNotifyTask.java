/*
 * Runnable that redraws a DeviceListAdapter; removeItem posts it to the main thread after changing
 * the list.
 */
package com.priviren.newwifijd.widget.adapter;

final class DeviceNotifyTask implements Runnable {

	final DeviceListAdapter adapter;

	DeviceNotifyTask(DeviceListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.notifyDataSetChanged();
	}
}
