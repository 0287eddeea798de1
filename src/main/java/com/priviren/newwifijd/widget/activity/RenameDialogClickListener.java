/*
 * Confirm button of the rename dialog: closes the dialog, stores the typed name in pendingPath and
 * checks it. For an accepted name it shows a wait dialog and starts a rename thread.
 */
package com.priviren.newwifijd.widget.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.util.FileUtils;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class RenameDialogClickListener implements DialogInterface.OnClickListener{

	final RemoteFilePreviewActivity activity;
	
	private final EditText input;
	
	RenameDialogClickListener(RemoteFilePreviewActivity p0,EditText p1){
		activity = p0;
		input = p1;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.pendingPath = input.getEditableText().toString();
		// Rejects, in order, an empty name, an invalid file name, and the current display name
		// compared ignoring case.
		if(TextUtils.isEmpty(activity.pendingPath)) 
			ToastUtil.showResource(R.string.msg_no_name_input, Toast.LENGTH_SHORT);
		else if(!FileUtils.isValidFileName(activity.pendingPath))
			ToastUtil.showResource(R.string.msg_rename_invalid_path, Toast.LENGTH_SHORT);
		else if(activity.pendingPath.equalsIgnoreCase(activity.displayName))
			ToastUtil.showResource(R.string.msg_same_path, Toast.LENGTH_SHORT);
		else {
			// The wait dialog is posted before the thread starts.
			activity.runOnUiThread(new ShowWaitDialogRunnable(this));
			new RenameThread(this).start();
		}
	}
}
