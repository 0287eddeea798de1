/*
 * UI-thread end of a failed sync: closes the loading dialog if it is showing.
 */
package com.priviren.newwifijd.widget.home;

final class SyncFailRunnable implements Runnable {

	SyncFailRunnable(SyncRunnable d) {
		this.task = d;
	}

	@Override
	public final void run() {
		if (task.task.fragment.loadingDialog != null && task.task.fragment.loadingDialog.isShowing()) {
			task.task.fragment.loadingDialog.dismiss();
		}
	}

	final SyncRunnable task;
}
