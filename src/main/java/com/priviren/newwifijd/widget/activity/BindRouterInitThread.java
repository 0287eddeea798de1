package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.util.Logger;

/**
 * Leaving the bind screen while signed in: signs out and stops the services off the UI thread,
 * then closes the progress dialog and returns to the welcome screen.
 */
final class BindRouterInitThread extends Thread {
	final BindRouterActivity activity;

	BindRouterInitThread(BindRouterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Logger.debugTagged("newifiJD", "退出绑定，注销账号");
		CorrespondenceHelper.logout(activity.getApplicationContext());
		activity.runOnUiThread(new DismissDialogRunnable(this));
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.returnToWelcome();
			}
		});
	}
}
