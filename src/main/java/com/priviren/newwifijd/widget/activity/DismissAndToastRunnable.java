/*
 * Runs on the UI thread to close the pending dialog and, only when the operation failed, show the
 * update_file_dir_toast3 message.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.widget.expand.ToastUtil;

// 停止预处理的dialog，并且显示状态信息
final class DismissAndToastRunnable implements Runnable {
    final FileUploadActivity activity;
    private final boolean success;

    DismissAndToastRunnable(FileUploadActivity act, boolean success)
    {
        this.activity = act;
        this.success = success;
    }

	@Override
	public final void run()
	{
		if (this.activity.pendingDialog != null && activity.pendingDialog.isShowing())
	    {
	      activity.pendingDialog.dismiss();
	      // Nulling the field lets ShowDialogRunnable create a fresh dialog next time.
	      activity.pendingDialog = null;
	    }
		    if (!success)
		    	ToastUtil.showResource(R.string.update_file_dir_toast3, 0);
		 
	}
}
