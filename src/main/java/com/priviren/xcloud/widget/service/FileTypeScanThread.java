/*
 * Rebuilds the local media index on a thread of its own, choosing the LocalMediaIndex scans from
 * the file type string it was given and passing its ScanFileService to each scan.
 */
package com.priviren.xcloud.widget.service;

import com.priviren.xcloud.util.LocalMediaIndex;
import com.priviren.xcloud.util.Logger;

final class FileTypeScanThread extends Thread {

	@Override
	public final void run() {
		// "image", "video" and "audio" rebuild one index; "all" scans all three. Other values do
		// nothing.
		Logger.debugTagged("newifiJD", "ScanFileService 扫描类型：" + this.fileType);
		if ("image".equals(this.fileType)) {
			LocalMediaIndex.getInstance().scanImages(this.service);
		} else if ("video".equals(this.fileType)) {
			LocalMediaIndex.getInstance().scanVideos(this.service);
		} else if ("audio".equals(this.fileType)) {
			LocalMediaIndex.getInstance().scanAudio(this.service);
		} else if ("all".equals(this.fileType)) {
			LocalMediaIndex.getInstance().scanAll(this.service);
		}
	}

	/**
	 * Each comparison calls equals on the constant, so a null type matches nothing and the thread
	 * ends without scanning.
	 */
	final String fileType;

	final ScanFileService service;

	FileTypeScanThread(ScanFileService service, String fileType) {
		super();
		this.service = service;
		this.fileType = fileType;
	}
}
