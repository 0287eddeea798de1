/*
 * While refreshing is set, polls TransferTaskManager every 500 ms until it is idle, then calls
 * onTransfersIdle once and stops.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.services.impl.TransferTaskManager;

// 等待加载线程
final class WaitForLoadThread extends Thread {
	final FileUploadActivity activity;

	WaitForLoadThread(FileUploadActivity act) {
		this.activity = act;
	}

	@Override
	public final void run() {
		//正在刷新中（加载这图片文件中）
		while (this.activity.refreshing) {
			//任务队列重，正在执行任务
			if (TransferTaskManager.isBusy()) {
				try {
					//再等等
					Thread.sleep(500L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			//没任务了
			else {
				//处理上传文件列表数据
				FileUploadActivity.onTransfersIdle(activity);
				// break ends the loop after one call; clearing refreshing first ends it with no
				// call.
				break;
			}
		}
	}
}
