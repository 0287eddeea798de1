package com.priviren.newwifijd.widget.activity;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Runs on the UI thread once the update is downloaded and opens the package installer on it.
 */
final class FileLoadedRunnable implements Runnable {
	final FileLoadRunnable loader;
	private final File file;

	FileLoadedRunnable(FileLoadRunnable loader, File file) {
		this.loader = loader;
		this.file = file;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(this.file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.loader.activity.startActivity(intent);
	}
}
