package com.priviren.newwifijd.widget.activity;

import java.io.File;

/**
 * Downloads on the running thread and hands the resulting File to the UI thread through
 * FileLoadedRunnable.
 */
final class FileLoadRunnable implements Runnable {
	final AboutNewWifiJDActivity activity;
	private final String path;

	FileLoadRunnable(AboutNewWifiJDActivity paramaboutNewWifiJDActivity,
			String url) {
		this.activity = paramaboutNewWifiJDActivity;
		this.path = url;
	}

	@Override
	public final void run() {
		final File file = AboutNewWifiJDActivity.downloadToSdCard(this.path);
		this.activity.runOnUiThread(new FileLoadedRunnable(this, file));
	}
}
