package com.priviren.xcloud.widget.service;

import android.content.Context;

import com.priviren.xcloud.util.Logger;

/**
 * Runs after a network change has been stored. onChanged stopped both transfer managers; while a
 * device is connected they are started again when the new network fits the Wi-Fi only setting.
 */
final class AttachThread extends Thread {

	@Override
	public final void run() {
		if (NetTransmissionService.appCore.isConnected()) {
			Logger.debugTagged("newifiJD", "网络已切换到：" + NetTransmissionService.appCore.getNetworkType());
			this.service.onLoad(NetTransmissionService.appCore.getDeviceSetting());
		}
	}

	final NetTransmissionService service;

	final Context context;

	AttachThread(NetTransmissionService service, Context context) {
		super();
		this.service = service;
		this.context = context;
	}
}
