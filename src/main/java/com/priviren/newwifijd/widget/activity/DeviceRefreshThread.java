/*
 * Background loop that polls the router's device list for Defaults.defaultId while the activity's
 * refreshing flag is set. It tags each device with whether its MAC matches this phone's and pushes
 * the list into deviceAdapter, sleeping refreshInterval between rounds.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.newwifijd.common.Defaults;
import com.priviren.xcloud.model.entity.RouterConnectDevice;
import com.priviren.xcloud.model.result.RouterBlockListResponse;
import com.priviren.xcloud.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

// 在新的线程中刷新列表项
final class DeviceRefreshThread extends Thread {
	final CurAccessDeviceActivity activity;

	DeviceRefreshThread(CurAccessDeviceActivity act) {
		this.activity = act;
	}

	@Override
	public final void run() {
		while (this.activity.refreshing) {
			RouterBlockListResponse response = this.activity.xcloudService
					.getDeviceInfo(Defaults.defaultId);
			// The local MAC is read each round with ':' as separator so it can be compared with
			// the router's strings. A null MAC marks every device as not the host.
			String hostMac = SystemUtils.getMacAddress(":",
					this.activity.appManager.getContext());
			ArrayList devices = new ArrayList();
			if (response.isEnabled()) {
				List deviceList = response.getDeviceList();
				// A null or empty list leaves the adapter's current items untouched.
				if (deviceList != null && deviceList.size() > 0) {
					int i = deviceList.size();
					this.activity.deviceAdapter.clearItems();
					int j = 0;
					// 将数据重新封装
					while (j < i) {
						RouterConnectDevice routerBlockedDevice = (RouterConnectDevice) deviceList.get(j);
						String mac = routerBlockedDevice.getMac();
						// equalsIgnoreCase lets upper- and lower-case MACs match. The flag is put
						// on the list's own device objects, which replaceItems then receives.
						if ((hostMac != null) && (hostMac.equalsIgnoreCase(mac)))
							routerBlockedDevice.putExtra("isHost", true);
						else
							routerBlockedDevice.putExtra("isHost", false);
						devices.add(routerBlockedDevice);
						++j;
					}
					this.activity.deviceAdapter.replaceItems(deviceList);
				}
			}
			try {
				// Refreshes every refreshInterval until stopRefresh clears refreshing and interrupts.
				Thread.sleep(this.activity.refreshInterval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
