package com.priviren.newwifijd.widget.activity;

import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.common.Defaults;
import com.priviren.xcloud.model.result.RouterWifiSetResponse;
import com.priviren.xcloud.services.impl.RouterApi;
import com.priviren.xcloud.widget.expand.ToastUtil;

/**
 * Sends the 2.4G page's settings to the router off the UI thread and tells whether the router
 * applied them.
 */
final class ConnectionTestRunnable implements Runnable {
	final WifiSettingActivity activity;

	ConnectionTestRunnable(WifiSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		RouterWifiSetResponse response = RouterApi.setWifi(Defaults.defaultId, activity.wifi2gConfig);
		if (response.isSuccess() && response.isApplied()) {
			ToastUtil.showResource(R.string.waiting_save_success, Toast.LENGTH_SHORT);
		} else {
			ToastUtil.showResource(R.string.waiting_save_failed, Toast.LENGTH_SHORT);
		}
	}
}
