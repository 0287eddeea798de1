package com.priviren.xcloud.widget.service;

import android.text.TextUtils;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.constant.ConnectResult;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.util.Logger;

import java.util.TimerTask;

/**
 * One round of the background auto connect: connects to the device used last, with the signed-in
 * user or as a guest. The timer stops once a device is connected.
 */
final class AutoConnectTask extends TimerTask {

	@Override
	public void run() {
		AppSession app = NetTransmissionService.appCore;
		if (app.isConnected()) {
			Logger.debugTagged("newifiJD", "后台自动连接任务发现已经连上，停止");
			this.service.cancelAutoConnect();
			return;
		}
		String deviceKey = app.getLastLoginDeviceKey();
		// Nothing is tried while another connection is in progress or before any device was used.
		if (app.isConnecting() || TextUtils.isEmpty(deviceKey)) {
			return;
		}
		Logger.debugTagged("newifiJD", "后台自动连接设备：" + deviceKey);
		ConnectResult result;
		if (app.isGuest()) {
			result = CorrespondenceHelper.login(this.service.getApplicationContext(), deviceKey, null, null);
		} else {
			result = CorrespondenceHelper.login(this.service.getApplicationContext(), deviceKey,
					app.getUser().getUserName(), app.getUser().getPassword());
		}
		if (result == ConnectResult.SUCCESS_AND_CONNECTED) {
			Logger.debugTagged("newifiJD", "后台自动连接成功");
			app.setConnectCut(false);
			this.service.cancelAutoConnect();
		} else {
			Logger.debugTagged("newifiJD", "后台自动连接失败：" + result);
		}
	}

	final NetTransmissionService service;

	AutoConnectTask(NetTransmissionService service) {
		super();
		this.service = service;
	}
}
