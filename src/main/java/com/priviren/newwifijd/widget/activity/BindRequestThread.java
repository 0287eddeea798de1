package com.priviren.newwifijd.widget.activity;

import android.content.Context;

import com.priviren.xcloud.constant.ResponseResult;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.util.SystemUtils;

/**
 * Binds the found router with its admin password. On success the router's MAC and this password
 * become the account that signs in; BindRouterUiRunnable then shows the outcome.
 */
final class BindRequestThread extends Thread {
	final BindRouterActivity activity;
	private final String password;
	private final Context context;
	private final String ipAddr;

	BindRequestThread(BindRouterActivity activity, String password, Context context, String ipAddr) {
		this.activity = activity;
		this.password = password;
		this.context = context;
		this.ipAddr = ipAddr;
	}

	@Override
	public final void run() {
		activity.runOnUiThread(new ShowBindProgressRunnable(activity));
		String mac = activity.routerInfo.getMac();
		Logger.debugTagged("newifiJD", "绑定路由器：" + mac + "，地址：" + ipAddr);
		ResponseResult result = CorrespondenceHelper.verifyRouterAccount(context, mac, password,
				SystemUtils.getDeviceId(context));
		Logger.debugTagged("newifiJD", "绑定路由器结果：" + result);
		if (result == ResponseResult.RESULT_SUCCESS) {
			activity.routerMac = mac;
			activity.routerPassword = password;
		}
		BindRouterActivity.clearBindThread(activity);
		BindRouterActivity.runUiUpdate(activity);
	}
}
