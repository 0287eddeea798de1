package com.priviren.xcloud.widget.service;

import com.priviren.xcloud.constant.FileCategory;
import com.priviren.xcloud.util.LocalMediaIndex;
import com.priviren.xcloud.util.Logger;

final class ScanThread extends Thread {

	@Override
	public final void run() {
		// IMAGE, AUDIO and VIDEO rebuild their own index; any other category (NONE) scans all
		// three. LocalMediaIndex then reports to the service through onResult, which clears the
		// scan flags. A refresh asked for while scanning makes the loop scan once more.
		do {
			this.refreshRequested = false;
			Logger.debugTagged("newifiJD", "扫描本地媒体文件：" + this.type);
			if (this.type == FileCategory.IMAGE) {
				LocalMediaIndex.getInstance().scanImages(this.service.context);
			} else if (this.type == FileCategory.AUDIO) {
				LocalMediaIndex.getInstance().scanAudio(this.service.context);
			} else if (this.type == FileCategory.VIDEO) {
				LocalMediaIndex.getInstance().scanVideos(this.service.context);
			} else {
				LocalMediaIndex.getInstance().scanAll(this.service.context);
			}
		} while (this.refreshRequested);
	}

	/**
	 * Asks a running scan to run once more after the current pass.
	 */
	final void refresh() {
		this.refreshRequested = true;
	}

	private volatile boolean refreshRequested = false;

	final FileCategory type;

	final LocalInspectService service;

	ScanThread(LocalInspectService service, FileCategory type) {
		super();
		this.service = service;
		this.type = type;
	}
}
