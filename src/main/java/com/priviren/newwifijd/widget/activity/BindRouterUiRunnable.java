package com.priviren.newwifijd.widget.activity;

import android.text.TextUtils;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.constant.NetworkType;

/**
 * Shows the outcome of the last search or bind on the UI thread: a bound router signs in with its
 * MAC and password, a refused bind keeps the password input, a found router is offered for
 * binding, otherwise the no-Wi-Fi or the not-found page.
 */
final class BindRouterUiRunnable implements Runnable {
	final BindRouterActivity activity;

	BindRouterUiRunnable(BindRouterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.isFinishing()) {
			return;
		}
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		activity.loadingImage.clearAnimation();
		if (!TextUtils.isEmpty(activity.routerMac)) {
			activity.bindStep = 3;
			activity.statusText.setText(R.string.txt_bind_success);
			activity.hintText.setText(activity.getString(R.string.txt_bind_router_mac, activity.routerMac));
			BindRouterActivity.switchToLayout(activity, activity.connectingLayout);
			activity.onClick(activity.retryButton);
		} else if (activity.bindStep == 4) {
			BindRouterActivity.showMessage(activity, activity.getString(R.string.txt_bind_failed));
		} else if (activity.routerInfo != null) {
			activity.bindStep = 2;
			activity.messageText.setText(activity.routerInfo.getName());
			BindRouterActivity.switchToLayout(activity, activity.successLayout);
		} else if (activity.appManager.getNetworkType() != NetworkType.NETWORK_TYPE_WIFI) {
			BindRouterActivity.switchToLayout(activity, activity.failedLayout);
		} else {
			BindRouterActivity.switchToLayout(activity, activity.retryLayout);
		}
	}
}
