/*
 * Dialog button handler: when the static completedCount still differs from pendingCount, transfers
 * are open, so the loading dialog is shown before this dialog is dismissed.
 */
package com.priviren.newwifijd.widget.activity;

import android.content.DialogInterface;

final class CancelDownloadClickListener implements DialogInterface.OnClickListener {
	final FileUploadActivity activity;

	CancelDownloadClickListener(FileUploadActivity act)
	{
		this.activity = act;
	}

	public void onClick(DialogInterface dialogInterface, int which)
	{
		//如果还没有全部完成
		if (FileUploadActivity.completedCount != this.activity.pendingCount) 
		{
			//显示进度条
			this.activity.showLoadingDialog();
		}
		//把对话框取消掉
		dialogInterface.dismiss();
	}
}
