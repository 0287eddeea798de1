/*
 * Reads the "fileType" extra and, when it is non-empty, starts a FileTypeScanThread for it. The
 * scan runs on that thread after onHandleIntent returns.
 */
package com.priviren.xcloud.widget.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 按 Intent 中给出的文件类型扫描文件
 */
public class ScanFileService extends IntentService {
	public ScanFileService() {
		super("ScanFileService");
	}

	public ScanFileService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String fileType = intent.getStringExtra("fileType");
		if (!TextUtils.isEmpty(fileType)) {
			FileTypeScanThread fileTypeScanThread = new FileTypeScanThread(this, fileType);
			fileTypeScanThread.start();
		}
	}
}
