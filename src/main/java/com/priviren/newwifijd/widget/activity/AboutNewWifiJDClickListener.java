/*
 * Handles a button press on a dialog by starting a download of the stored path through
 * AboutNewWifiJDActivity.startDownload, using the activity reached through the
 * UpdateDialogRunnable parent, and then dismissing the dialog.
 */
package com.priviren.newwifijd.widget.activity;

import android.content.DialogInterface;

final class AboutNewWifiJDClickListener implements DialogInterface.OnClickListener {
	final UpdateDialogRunnable parent;
    private final String path;

	AboutNewWifiJDClickListener(UpdateDialogRunnable paramAnonymousUpdateDialogRunnable, String path) {
		this.parent = paramAnonymousUpdateDialogRunnable;
		this.path = path;
	}

	@Override
	public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
		AboutNewWifiJDActivity.startDownload(parent.host.activity, this.path);
        paramAnonymousDialogInterface.dismiss();
    }
}
