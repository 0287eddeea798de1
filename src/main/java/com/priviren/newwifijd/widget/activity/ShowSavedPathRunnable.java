package com.priviren.newwifijd.widget.activity;

// 关闭剪裁进度条并处理保存好的图片路径
final class ShowSavedPathRunnable implements Runnable {
	final SaveCroppedImageRunnable thread;
	private final String path;

	ShowSavedPathRunnable(SaveCroppedImageRunnable t, String path) {
		this.thread = t;
		this.path = path;
	}

	/**
	 * The progress dialog is closed first, and only if still showing; startTaskWithProgress always runs.
	 */
	public final void run() {
		//如果剪裁的进度条存在并且在显示状态
		if ((this.thread.activity.progressDialog != null)
				&& (this.thread.activity.progressDialog.isShowing())) {
			//就关闭掉进度条
			this.thread.activity.progressDialog.dismiss();
		}
		//剪裁成功
		ImageCutOutActivity.startTaskWithProgress(this.thread.activity, this.path);
	}
}
