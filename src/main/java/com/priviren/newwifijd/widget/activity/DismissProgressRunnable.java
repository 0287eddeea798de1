package com.priviren.newwifijd.widget.activity;

/**
 * Runs on the UI thread and does nothing when the loading dialog is absent or hidden.
 */
final class DismissProgressRunnable implements Runnable
{
	final StartupThread thread;

	DismissProgressRunnable(StartupThread t)
	{
		this.thread = t;
	}

	@Override
	public final void run()
	{
		//如果进度条不为空，并且显示着，取消掉
		if (this.thread.activity.loadingDialog != null && this.thread.activity.loadingDialog.isShowing()) 
		{
			this.thread.activity.loadingDialog.dismiss();
		}
	}
}
