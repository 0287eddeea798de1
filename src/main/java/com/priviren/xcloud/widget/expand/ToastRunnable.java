/*
 * Builds a toast on the main thread through ToastUtil and shows it only while the app is in the
 * foreground.
 */
package com.priviren.xcloud.widget.expand;

import android.widget.Toast;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.util.SystemUtils;

final class ToastRunnable implements Runnable {
	private final String message;
	private final int duration;

	ToastRunnable(String message, int duration) {
		this.message = message;
		this.duration = duration;
	}

	@Override
	public void run() {
		Toast toast = ToastUtil.makeToast(AppSession.getInstance().getContext(), this.message, this.duration);
		// makeToast may reuse the last toast for repeated text; when the app is in the background,
		// the message is dropped and not queued.
		if (toast != null
				&& SystemUtils.isAppInForeground(AppSession.getInstance()
						.getContext())) {
			toast.show();
		}
	}
}
