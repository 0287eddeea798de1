package com.priviren.newwifijd.widget.activity;

import android.content.DialogInterface;

/**
 * The update dialog's cancel button: only closes the dialog.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
	final UpdateDialogRunnable parent;

	DismissClickListener(UpdateDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
