/*
 * Runs on the UI thread after LoadFilesThread has grouped the albums, handing the activity's
 * groupList to uploadAdapter and then refreshing the upload state.
 */
package com.priviren.newwifijd.widget.activity;

// 将分组数据装载到适配器并更新UI
final class ApplyFileListRunnable implements Runnable {
	final LoadFilesThread thread;

	ApplyFileListRunnable(LoadFilesThread t) {
		this.thread = t;
	}


	public final void run() {
		// 如果组数据为空！或者组数据不为空
		if ((this.thread.activity.groupList == null)
				|| (!this.thread.activity.groupList.isEmpty())) {
			// 将组数据装载到适配器
			this.thread.activity.uploadAdapter
					.setHeaders(this.thread.activity.groupList);
			//更新UI
			this.thread.activity.refreshUploadState();
		}
	}
}
