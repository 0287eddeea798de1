package com.priviren.newwifijd.widget.activity;

import java.util.List;

import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.services.impl.DeviceListManager;
import com.priviren.xcloud.util.Logger;

/**
 * Searches the LAN for routers off the UI thread. The first one found becomes the router to bind;
 * BindRouterUiRunnable then shows the outcome.
 */
final class DeviceSearchThread extends Thread {
	final BindRouterActivity activity;

	DeviceSearchThread(BindRouterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Off Wi-Fi the scan returns an empty list without searching.
		List routers = activity.routerService.getLanDeviceList(activity.getApplicationContext(),
				false, null, DeviceListManager.defaultFilter);
		if (routers != null && !routers.isEmpty()) {
			activity.routerInfo = (Device) routers.get(0);
			Logger.debugTagged("newifiJD", "搜索到路由器：" + activity.routerInfo.getName());
		} else {
			activity.routerInfo = null;
			Logger.debugTagged("newifiJD", "没有搜索到路由器");
		}
		BindRouterActivity.clearScanThread(activity);
		BindRouterActivity.runUiUpdate(activity);
	}
}
