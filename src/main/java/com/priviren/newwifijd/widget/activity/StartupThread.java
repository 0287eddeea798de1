/*
 * After a 100 ms pause, stops every transfer worker and the transfer service and clears succeeded
 * tasks. It then posts DismissProgressRunnable to close the scan dialog on the UI thread.
 */
package com.priviren.newwifijd.widget.activity;

import android.content.Context;

import com.priviren.xcloud.services.impl.TransferTaskManager;

// 后台停止传输任务，完成后关闭加载框
final class StartupThread extends Thread
{
	final FileUploadActivity activity;

	StartupThread(FileUploadActivity act)
	{
		this.activity = act;
	}

	@Override
	public final void run()
	{
		try
		{
			sleep(100L);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		TransferTaskManager.stopAllWorkers();
		TransferTaskManager.stopTransferService((Context) this.activity);
		TransferTaskManager.clearSucceeded();
		this.activity.runOnUiThread(new DismissProgressRunnable(this));
	}
}
