/*
 * Starts a device sync from the confirm dialog. It shows the loading dialog, runs SyncRunnable on
 * a new thread, then dismisses the dialog.
 */
package com.priviren.newwifijd.widget.home;

import android.app.AlertDialog;
import android.view.View;

final class SyncClickListener implements View.OnClickListener {
	private final AlertDialog dialog;

	SyncClickListener(HomeFragment homeFragment, AlertDialog dialogInstall) {
		this.fragment = homeFragment;
		this.dialog = dialogInstall;
	}

	@Override
	public final void onClick(View v) {
		// runOnUiThread runs the runnable immediately when onClick is already on the UI thread.
		this.fragment.getMainActivity().runOnUiThread(
				new ShowLoadingRunnable(this));
		Thread t = new Thread(new SyncRunnable(this));
		t.start();
		dialog.dismiss();
	}

	final HomeFragment fragment;
}
