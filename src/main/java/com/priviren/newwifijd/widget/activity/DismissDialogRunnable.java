/*
 * Dismisses the progress dialog of the init thread's activity, and does nothing when the dialog is
 * null or not showing.
 */
package com.priviren.newwifijd.widget.activity;

final class DismissDialogRunnable implements Runnable {
	final BindRouterInitThread holder;

	DismissDialogRunnable(BindRouterInitThread paramactivityHolder) {
		this.holder = paramactivityHolder;
	}

	@Override
	public final void run() {
		if ((this.holder.activity.progressDialog != null)
				&& (this.holder.activity.progressDialog.isShowing()))
			this.holder.activity.progressDialog.dismiss();
	}
}
