/*
 * A Runnable bound to an Activity; when run it only reads the shared TagListener held by
 * TransferTaskManager2.
 */
package com.priviren.xcloud.services.impl;

import android.app.Activity;

import com.priviren.xcloud.callback.TagListener;

final class ActivityTask implements Runnable {
	
	ActivityTask(Activity activity) {
		this.activity = activity;
	}

	private final Activity activity;

	@Override
	public void run() {
		TagListener listener = TransferTaskManager2.listener;
	}

}
