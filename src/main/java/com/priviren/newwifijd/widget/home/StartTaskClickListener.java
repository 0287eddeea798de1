package com.priviren.newwifijd.widget.home;

import android.content.DialogInterface;

final class StartTaskClickListener implements DialogInterface.OnClickListener {
	final StorageFragment owner;

	StartTaskClickListener(StorageFragment owner) {
		this.owner = owner;
	}

	/**
	 * The progress dialog is shown on the UI thread, and the task check runs on a new thread, so
	 * the network calls and polling never block the UI.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.listAdapter.exitSelectMode();
		owner.getMainActivity().runOnUiThread(new ShowProgressRunnable2(this));
		Thread thread = new Thread(new CheckTaskRunnable(this));
		thread.start();
	}
}
