package com.priviren.newwifijd.widget.activity;

import android.content.Intent;
import android.support.v4.content.FileProvider;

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
		intent.setDataAndType(FileProvider.getUriForFile(this.loader.activity, this.loader.activity.getPackageName() + ".fileprovider", this.file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		this.loader.activity.startActivity(intent);
	}
}
