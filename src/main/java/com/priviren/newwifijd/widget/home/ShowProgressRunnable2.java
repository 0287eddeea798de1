/*
 * Shows the uploading progress dialog on the UI thread, replacing the held one only when it is not
 * showing.
 */
package com.priviren.newwifijd.widget.home;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.widget.expand.ProgressDialog2;

final class ShowProgressRunnable2 implements Runnable {
	final StartTaskClickListener owner;

	ShowProgressRunnable2(StartTaskClickListener owner) {
		this.owner = owner;
	}

	public final void run() {
		// With no dialog yet, the activity-alive check is skipped; an existing dialog is replaced
		// only if it is hidden and the activity is alive.
		if ((owner.owner.uploadDialog == null)
				|| ((!owner.owner.uploadDialog.isShowing()) && (owner.owner
						.isActivityAlive()))) {
			owner.owner.uploadDialog = ProgressDialog2.show(
					owner.owner.getMainActivity(),
					R.string.progressdialog_uploading_task_exe);
		}
	}
}
