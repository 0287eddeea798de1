/*
 * Counts one failed transfer. Under the activity's lock it bumps the static failedCount and
 * removes the task. When failures plus completions reach pendingCount, it relabels the dialog
 * button and shows the completion toast.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.model.UploadFile;
import com.priviren.xcloud.services.impl.TransferTaskManager;
import com.priviren.xcloud.widget.expand.ToastUtil;

// 处理出错的任务，并更新失败计数
final class DownloadFailedRunnable implements Runnable {
    final FileUploadActivity activity;
    private final UploadFile item;

    DownloadFailedRunnable(FileUploadActivity act, UploadFile item)
    {
        this.activity = act;
        this.item = item;
    }

	@Override
	public final void run()
	{
		System.out.println("下载出错");
		// Locking on the activity pairs with ProgressUpdateRunnable, so the two shared counters
		// are updated and compared consistently.
		synchronized (activity)
		{
			FileUploadActivity.failedCount += 1;
			TransferTaskManager.removeTask(this.item, true);
			//全部处理完毕
			if (FileUploadActivity.failedCount + FileUploadActivity.completedCount == activity.pendingCount) 
		      {
		        activity.dialogBuilder.setPositiveButtonText("完成");
		        ToastUtil.showResource(R.string.complete, 0);
		      }
		 }
	}
}
