/*
 * On confirm, closes the dialog, hands the current selection to a CheckTaskRunnable, leaves select
 * mode, shows the progress dialog and starts the task.
 */
package com.priviren.newwifijd.widget.home;

import android.content.DialogInterface;

final class StartTaskClickListener implements DialogInterface.OnClickListener {
	final StorageFragment owner;

	StartTaskClickListener(StorageFragment owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The task takes the selection before select mode is left.
		CheckTaskRunnable task = new CheckTaskRunnable(this);
		owner.listAdapter.setSelectMode(false);
		owner.updateSelectionBar();
		owner.getMainActivity().runOnUiThread(new ShowProgressRunnable2(this));
		// A separate thread keeps the task's half-second polling off the UI thread.
		Thread thread = new Thread(task);
		thread.start();
	}
}
