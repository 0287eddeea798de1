/*
 * Click handler for a device row's blacklist icon that runs BlacklistTask for that row's device
 * and position on a background thread kept in the adapter's shared scanThread field.
 */
package com.priviren.newwifijd.widget.adapter;

import android.view.View;

import com.priviren.xcloud.model.entity.RouterConnectDevice;

final class BlacklistClickListener implements View.OnClickListener {

	private final RouterConnectDevice device;
	private final int position;
	final DeviceListAdapter adapter;

	BlacklistClickListener(DeviceListAdapter adapter, RouterConnectDevice device,
			int position) {
		this.adapter = adapter;
		this.device = device;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// A new thread starts only when none exists or the last one has finished, so taps during a
		// running request are ignored.
		if (this.adapter.scanThread == null || !this.adapter.scanThread.isAlive()) {
			this.adapter.scanThread = new Thread(
					new BlacklistTask(this, device, position));
			this.adapter.scanThread.start();
		}
	}
}
