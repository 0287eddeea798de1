/*
 * UI-thread end of a successful sync: closes the loading dialog if it is showing and shows the
 * success toast. The fragment is reached through SyncRunnable and SyncClickListener.
 */
package com.priviren.newwifijd.widget.home;

import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class SyncDoneRunnable implements Runnable {

	SyncDoneRunnable(SyncRunnable d) {
		this.task = d;
	}

	@Override
	public final void run() {
		if (task.task.fragment.loadingDialog != null && task.task.fragment.loadingDialog.isShowing()) {
			task.task.fragment.loadingDialog.dismiss();
		}
		ToastUtil.showResource(R.string.devices_sync_successful, Toast.LENGTH_SHORT);
	}

	final SyncRunnable task;
}
