/*
 * Closes the pending dialog on the UI thread and, on failure, picks a toast from the reason code.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.widget.expand.ToastUtil;

// 关闭预处理的进度条，并提示检查结果
final class StatusResultRunnable implements Runnable
{
	final StatusCheckThread thread;
	private final int resultCode;
    private final boolean success;

    StatusResultRunnable(StatusCheckThread t, boolean success, int resultCode)
    {
    	this.thread = t;
        this.success = success;
        this.resultCode = resultCode;
    }

	@Override
	public final void run()
	{
		//如果预处理的进度条显示着，关闭掉
		if (this.thread.activity.pendingDialog != null && this.thread.activity.pendingDialog.isShowing())
		{
			this.thread.activity.pendingDialog.dismiss();
			// Cleared so a later ShowDialogRunnable creates a new dialog.
			this.thread.activity.pendingDialog = null;
		}
		//如果不成功，根据失败原因，显示错误.
		if (!this.success) 
		{
			// Example: -1 shows update_file_dir_toast2, -99 or any other code except 1 shows
			// update_file_dir_toast3, and 1 shows nothing.
			if (this.resultCode == -1)
			{
				ToastUtil.showResource(R.string.update_file_dir_toast2, 0);
			} else if (this.resultCode != 1) 
			{
				ToastUtil.showResource(R.string.update_file_dir_toast3, 0);
			}
		}
	}
}
