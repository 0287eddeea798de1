/*
 * Waits 100 ms, clears finished transfer tasks off the UI thread, then posts ReloadDismissRunnable
 * to close the sync dialog.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.services.impl.TransferTaskManager;

// 后台清除已完成的任务，完成后关闭进度条
final class ReloadThread extends Thread {
	final FileUploadActivity activity;

	ReloadThread(FileUploadActivity act) {
		this.activity = act;
	}

	@Override
	public final void run() {
		try {
			sleep(100L);
		} catch (InterruptedException e) {
			// An interrupt only cuts the pause short; clearing still happens.
			e.printStackTrace();
		}
		//删除上传完成的文件
		TransferTaskManager.clearFinished();
		this.activity.runOnUiThread(new ReloadDismissRunnable(this));
	}
}
