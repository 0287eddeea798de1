/*
 * Hands the given file list and the activity to TransferTaskManager.enqueueTasks off the UI
 * thread; the thread ends when that call returns.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.services.impl.TransferTaskManager;

import java.util.List;

// 在新的线程中，上传文件
final class FileUploadThread extends Thread {
	final FileUploadActivity activity;
	private final List files;

	FileUploadThread(FileUploadActivity act, List files) {
		this.activity = act;
		this.files = files;
	}

	@Override
	public final void run() {
		TransferTaskManager.enqueueTasks(this.files, this.activity);
	}
}
