/*
 * Posted to the bind screen's UI thread to show a non-cancellable please-wait dialog;
 * BindRouterUiRunnable dismisses it when it shows the outcome.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.widget.expand.LoadingDialog;

/**
 * Shows the activity's progress dialog unless it is already showing.
 */
final class ShowBindProgressRunnable implements Runnable {
	final BindRouterActivity activity;

	ShowBindProgressRunnable(BindRouterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.isFinishing()) {
			return;
		}
		// A missing or dismissed dialog is replaced; one still showing is kept.
		if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
			activity.progressDialog = LoadingDialog.showLoadingRes(activity, R.string.please_wait);
			activity.progressDialog.setCancelable(false);
		}
	}
}
