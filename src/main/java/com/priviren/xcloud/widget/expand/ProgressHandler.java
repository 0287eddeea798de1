/*
 * Maps messages to the progress bar's pressed state and then redraws it.
 */
package com.priviren.xcloud.widget.expand;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	final ProportionalProgressBar progressBar;

	ProgressHandler(ProportionalProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Code 3 clears pressed and code 4 sets it; any other code is ignored.
		case 3:
			progressBar.pressed = false;
			progressBar.invalidate();
			break;
		case 4:
			progressBar.pressed = true;
			progressBar.invalidate();
			break;
		}
	}
}
