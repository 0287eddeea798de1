package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.util.Logger;

/**
 * Signs out off the UI thread: stops the transfers and the connection and goes back to guest,
 * then closes the progress dialog and restarts the welcome screen.
 */
final class AccountLoadThread extends Thread {
	final AccoutManagerActivity activity;

	AccountLoadThread(AccoutManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Logger.debugTagged("newifiJD", "注销账号");
		CorrespondenceHelper.logout(activity.getApplicationContext());
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				AccoutManagerActivity.restartWelcome(activity);
			}
		});
	}
}
