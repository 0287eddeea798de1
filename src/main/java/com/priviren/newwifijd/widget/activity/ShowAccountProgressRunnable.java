/*
 * Posted to the account screen's UI thread to put up a non-cancellable sign-out wait dialog,
 * reusing one already showing so repeated posts leave a single dialog.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.widget.expand.LoadingDialog;

/**
 * Shows the sign-out progress dialog unless it is already showing.
 */
final class ShowAccountProgressRunnable implements Runnable {
	final AccoutManagerActivity activity;

	ShowAccountProgressRunnable(AccoutManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// A finishing activity can no longer show a dialog window, so the post is dropped.
		if (activity.isFinishing()) {
			return;
		}
		if (activity.loadingDialog == null || !activity.loadingDialog.isShowing()) {
			activity.loadingDialog = LoadingDialog.showLoadingRes(activity, R.string.txt_logout_waiting);
			activity.loadingDialog.setCancelable(false);
		}
	}
}
