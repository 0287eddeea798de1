/*
 * Shows the rename wait dialog on the UI thread unless one is already showing, and stores it in
 * previewState so the result step can dismiss it; the user cannot cancel it.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.widget.expand.ProgressDialog2;

final class ShowWaitDialogRunnable implements Runnable{

	final RenameDialogClickListener listener;
	
	ShowWaitDialogRunnable(RenameDialogClickListener l){
		listener = l;
	}
	
	@Override
	public final void run() {
		if(listener.activity.previewState == null || !listener.activity.previewState.isShowing()) {
			listener.activity.previewState = ProgressDialog2.show(listener.activity, R.string.dialog_msg_modify_receive_name);
			listener.activity.previewState.setCancelable(false);
		}
	}
}
