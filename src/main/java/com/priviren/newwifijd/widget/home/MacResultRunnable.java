/*
 * Turns the login-check result into a MAC fetch on success, or into a timeout toast otherwise, on
 * the UI thread.
 */
package com.priviren.newwifijd.widget.home;

import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.f.state.TaskResult;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class MacResultRunnable implements Runnable {
	/**
	 * 检查结果的处理
	 * 
	 * @param buzcallback
	 *            回调实例
	 * @param taskresult
	 *            <code>TaskResult</code> 检查结果
	 */
	MacResultRunnable(MacCallback buzcallback, TaskResult taskresult) {
		this.callback = buzcallback;
		this.result = taskresult;
	}

	@Override
	public final void run() {
		if (result == TaskResult.SUCCESS) {
			// A new MacFetchThread starts only when none exists or the previous one has finished,
			// so repeated successful checks never run two fetches at once.
			if (callback.videoFragment.loaderThread == null
					|| !callback.videoFragment.loaderThread.isAlive()) {
				callback.videoFragment.loaderThread = new MacFetchThread(this);
				callback.videoFragment.loaderThread.start();
			}
		} else {
			// Every result other than SUCCESS shows the network timeout message.
			ToastUtil.showResource(R.string.network_do_timeout, Toast.LENGTH_SHORT);
		}
	}

	final MacCallback callback;
	private final TaskResult result;
}
