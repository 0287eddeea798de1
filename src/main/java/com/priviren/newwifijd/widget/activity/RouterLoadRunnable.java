package com.priviren.newwifijd.widget.activity;

import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.common.Defaults;
import com.priviren.xcloud.model.result.RouterDeviceInfo;
import com.priviren.xcloud.model.result.RouterUserListResponse;
import com.priviren.xcloud.services.impl.RouterApi;
import com.priviren.xcloud.widget.expand.ToastUtil;

import java.util.List;

/**
 * Reads the router's Wi-Fi settings off the UI thread. The entry of type 0 is the 2.4G band and
 * the one of type 2 the 5G band, the levels the saves send back; each found one fills its page.
 */
final class RouterLoadRunnable implements Runnable {
	final WifiSettingActivity activity;

	RouterLoadRunnable(WifiSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		RouterUserListResponse response = RouterApi.getWifiInfo(Defaults.defaultId);
		List list = response.getUserList();
		if (!response.isSuccess() || list == null) {
			ToastUtil.showResource(R.string.waiting_load_failed, Toast.LENGTH_SHORT);
			return;
		}
		for (Object obj : list) {
			RouterDeviceInfo info = (RouterDeviceInfo) obj;
			if (info.getLevel() == 0) {
				activity.wifi2gConfig = info;
			} else if (info.getLevel() == 2) {
				activity.wifi5gConfig = info;
			}
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.wifi2gConfig != null) {
					WifiSettingActivity.fillFieldsFor(activity, 0);
				}
				if (activity.wifi5gConfig != null) {
					WifiSettingActivity.fillFieldsFor(activity, 1);
				}
			}
		});
	}
}
