/*
 * Timer task that ProgressDialog2 schedules for 15 seconds, which closes the dialog if it is still
 * showing.
 */
package com.priviren.xcloud.widget.expand;

import com.priviren.xcloud.callback.OnCompleteListener;

import java.util.TimerTask;

final class ProgressTimeoutTask extends TimerTask {
	private final OnCompleteListener callback;

	ProgressTimeoutTask(OnCompleteListener callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// It runs on the Timer thread; a newer dialog cancels this task before it fires.
		if (ProgressDialog2.instance != null && ProgressDialog2.instance.isShowing()) {
			if (this.callback != null) {
				this.callback.onComplete();
			}
			// The callback runs before the dismiss, and the instance is then cleared.
			ProgressDialog2.instance.dismiss();
			ProgressDialog2.instance = null;
		}
	}
}
