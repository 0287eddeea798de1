/*
 * Runs on a worker thread to reboot the default router and wait for it to come back. It starts
 * NetTransmissionService with action "6", asks the service to reboot and waits 5 s. It then polls
 * the online device list for the device that was connected before the reboot. In both outcomes it
 * starts the service with action "5" and posts SyncDoneRunnable or SyncFailRunnable to the UI
 * thread.
 */
package com.priviren.newwifijd.widget.home;

import android.content.Intent;
import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.common.Defaults;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.model.result.RouterFlagResponse;
import com.priviren.xcloud.widget.expand.ToastUtil;
import com.priviren.xcloud.widget.service.NetTransmissionService;

import java.util.List;

final class SyncRunnable implements Runnable {

	SyncRunnable(SyncClickListener task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(task.fragment.getMainActivity().getApplicationContext(), NetTransmissionService.class);
		intent.setAction("6");
		task.fragment.getMainActivity().getApplicationContext().startService(intent);
		// The connected device is read before the reboot because its MAC is what the polling looks
		// for; if none is connected, no polling happens and the sync ends as failed.
		Device item = task.fragment.cloudInstance.getCurConnectedDevice();
		RouterFlagResponse response = task.fragment.service.rebootDevice(Defaults.defaultId);
		try {
			// An interrupt only shortens the wait; the flow continues as usual.
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// 轮询设备列表，直到当前设备重新出现
		boolean isFind = false;
		// If the reboot response is not done, isFind stays false and the failure path runs at
		// once.
		if (response.isDone() && item != null) {
			// Polls every 2 s for a device whose MAC matches, ignoring case, the one connected
			// before the reboot. The loop ends when that device is found, or as failed after
			// MAX_POLLS rounds (about 3 min).
			for (int polls = 0; !isFind && polls < MAX_POLLS; polls++) {
				List<Device> devices = task.fragment.deviceManager.getOnlineDeviceList(
						task.fragment.getMainActivity().getApplicationContext(),
						task.fragment.cloudInstance.getUser());
				if (devices != null) {
					for (Device device : devices) {
						if (device.getMac().equalsIgnoreCase(item.getMac())) {
							isFind = true;
							break;
						}
					}
				}
				try {
					// The sleep also runs after the round that finds the device, so success is
					// reported up to 2 s later.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		if (isFind) {
			Intent intent2 = new Intent(task.fragment.getMainActivity().getApplicationContext(), NetTransmissionService.class);
			intent2.setAction("5");
			task.fragment.getMainActivity().getApplicationContext().startService(intent2);
			task.fragment.getMainActivity().runOnUiThread(new SyncDoneRunnable(this));
		} else {
			Intent intent2 = new Intent(task.fragment.getMainActivity().getApplicationContext(), NetTransmissionService.class);
			intent2.setAction("5");
			task.fragment.getMainActivity().getApplicationContext().startService(intent2);
			task.fragment.getMainActivity().runOnUiThread(new SyncFailRunnable(this));
			// The failure toast is raised here, after the dialog dismissal has been posted.
			ToastUtil.showResource(R.string.devices_sync_fail, Toast.LENGTH_SHORT);
		}
	}

	final SyncClickListener task;
	/**
	 * Each round costs one list request plus 2 s, so 90 rounds take at least 180 s.
	 */
	private static final int MAX_POLLS = 90;

}
