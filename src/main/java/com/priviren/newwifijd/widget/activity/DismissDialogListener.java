/*
 * Dialog button handler that only dismisses the dialog it belongs to; onClick never reads the
 * stored activity reference.
 */
package com.priviren.newwifijd.widget.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener{

	final RemoteFilePreviewActivity activity;
	
	DismissDialogListener(RemoteFilePreviewActivity p0){
		activity = p0;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
