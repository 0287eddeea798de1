/*
 * Shows the sync-progress loading dialog on the HomeFragment reached through SyncClickListener.
 * The dialog is kept in the fragment's loadingDialog field so the sync runnables can dismiss it
 * later.
 */
package com.priviren.newwifijd.widget.home;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.widget.expand.LoadingDialog;

final class ShowLoadingRunnable implements Runnable {

	ShowLoadingRunnable(SyncClickListener task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// Skips creating a second dialog while one is already showing.
		if (task.fragment.loadingDialog == null || !task.fragment.loadingDialog.isShowing()) {
			task.fragment.loadingDialog = LoadingDialog.showLoading(
					task.fragment.getMainActivity(),
					task.fragment.getString(R.string.devices_sync_processing));
		}
	}

	final SyncClickListener task;
}
