/*
 * Shows the ProgressDialog2 loading dialog on the UI thread and keeps it in pendingDialog, which
 * DismissAndToastRunnable and StatusResultRunnable later close and clear.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.widget.expand.ProgressDialog2;

// show 弹出框
final class ShowDialogRunnable implements Runnable
{
	final FileUploadActivity activity;

	ShowDialogRunnable(FileUploadActivity act)
	{
		this.activity = act;
	}

	@Override
	public final void run()
	{
		//如果之前的dialog为空，或者没有显示,就新创建一个dialog
		if (this.activity.pendingDialog == null || !this.activity.pendingDialog.isShowing())
		{
			this.activity.pendingDialog = ProgressDialog2.show(this.activity, R.string.loading);
		}
	}
}
