package com.priviren.newwifijd.widget.activity;

import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.widget.expand.ToastUtil;

import java.io.File;

/**
 * Downloads on the running thread and hands the resulting File to the UI thread through
 * FileLoadedRunnable. A failed download shows a toast instead.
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
		if (file == null) {
			ToastUtil.showResource(R.string.msg_download_failed, Toast.LENGTH_SHORT);
			return;
		}
		this.activity.runOnUiThread(new FileLoadedRunnable(this, file));
	}
}
