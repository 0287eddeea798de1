/*
 * Posted by ReloadThread once finished tasks are cleared; it closes syncDialog if that dialog is
 * still showing.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.widget.expand.ToastUtil;

// 刷新dismiss
final class ReloadDismissRunnable implements Runnable {
    final ReloadThread thread;
	private final boolean showFailure;

	ReloadDismissRunnable(ReloadThread t) {
		this.thread = t;
		// Always true here, so run never shows the clear_finished_upload_ok toast.
		this.showFailure = true;
	}

	public final void run() {
		//进度条不为空，并且显示着--》把进度条取消掉.
		if ((this.thread.activity.syncDialog != null)
				&& (this.thread.activity.syncDialog.isShowing())) {
			//取消
			this.thread.activity.syncDialog.dismiss();
		}
		if (!this.showFailure) {
			ToastUtil.showResource(R.string.clear_finished_upload_ok, 0);
		}
	}
}
