/*
 * Counts one finished transfer on the UI thread. It bumps the static completedCount and updates
 * the progress bar and the done-of-total text. When completions plus failures reach pendingCount,
 * it closes or relabels the dialog and shows the completion toast.
 */
package com.priviren.newwifijd.widget.activity;

import android.text.Html;
import android.text.Spanned;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.widget.expand.ToastUtil;

// 下载成功
final class ProgressUpdateRunnable implements Runnable {
	final FileUploadActivity activity;

	ProgressUpdateRunnable(FileUploadActivity act) {
		this.activity = act;
	}

	@Override
	public final void run() {
		// Locks the activity like DownloadFailedRunnable. Example: 3 done of 4 gives 1.0*3/4*100 =
		// 75; without the 1.0, integer division would give 0.
		synchronized (activity) {
			// 如果要下载的文件总数大于0.
			if (this.activity.pendingCount > 0) {
				// 完成文件的个数+1，说明有文件下载完成了。
				FileUploadActivity.completedCount += 1;
				//设置进度条的进度
				this.activity.uploadProgress
						.setProgress((int) (1.0D * FileUploadActivity.completedCount
								/ this.activity.pendingCount * 100.0D));
				//设置进度条旁边完成文件和总数的显示。--》0/1，这种文件格式
				Spanned spanned = Html.fromHtml(this.activity.getString(
						R.string.progress_format, new Object[] {
								Integer.toString(FileUploadActivity.completedCount),
								Integer.toString(this.activity.pendingCount) }));
				this.activity.progressText.setText(spanned);
				//全部处理完毕
				if (FileUploadActivity.failedCount + FileUploadActivity.completedCount == this.activity.pendingCount) 
				{
					//dialog---是数据预处理的提示设置dialog
					if (this.activity.dialog != null) {
						//关闭dialog
						this.activity.dialog.dismiss();
					} else {
						//显示完成
						activity.dialogBuilder.setPositiveButtonText("完成");
					}
					ToastUtil.showResource(R.string.complete, 0);
				}
			}
		}
	}
}
