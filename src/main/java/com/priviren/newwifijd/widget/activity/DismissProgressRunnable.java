package com.priviren.newwifijd.widget.activity;

/**
 * Runs on the UI thread and closes the scan dialog that showLoadingDialog opened; does nothing
 * when it is absent or hidden.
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
		if (this.thread.activity.scanDialog != null && this.thread.activity.scanDialog.isShowing()) 
		{
			this.thread.activity.scanDialog.dismiss();
		}
	}
}
