/*
 * Watches video media changes for LocalInspectService and debounces them. Each change that
 * LocalMediaIndex confirms cancels the pending video timer and schedules one VideoScanTask after
 * debounceDelayMs, so changes at 0, 200 and 500 ms give one scan near 1100 ms.
 */
package com.priviren.xcloud.widget.service;

import android.database.ContentObserver;
import android.os.Handler;

import com.priviren.xcloud.constant.FileCategory;
import com.priviren.xcloud.util.LocalMediaIndex;

import java.util.Timer;

final class VideoObserver extends ContentObserver {

	@Override
    public final void onChange(boolean selfChange) {
		if (LocalMediaIndex.hasMediaChanged(this.service.context, FileCategory.VIDEO)) {
			if (this.service.videoTimer != null)
				this.service.videoTimer.cancel();
			this.service.videoTimer = new Timer();
			this.service.videoTimer.schedule(new VideoScanTask(this), this.service.debounceDelayMs);
		}
	}
	
	final LocalInspectService service;

	VideoObserver(LocalInspectService service, Handler handler) {
		super(handler);
		this.service = service;
	}
}
