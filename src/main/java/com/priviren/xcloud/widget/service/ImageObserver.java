/*
 * Watches image media changes for LocalInspectService and debounces them. Each change that
 * LocalMediaIndex confirms cancels the pending image timer and schedules one ImageScanTask after
 * debounceDelayMs, so changes at 0, 200 and 500 ms give one scan near 1100 ms.
 */
package com.priviren.xcloud.widget.service;

import android.database.ContentObserver;
import android.os.Handler;

import com.priviren.xcloud.constant.FileCategory;
import com.priviren.xcloud.util.LocalMediaIndex;

import java.util.Timer;

final class ImageObserver extends ContentObserver {

	@Override
    public final void onChange(boolean selfChange) {
		if (LocalMediaIndex.hasMediaChanged(this.service.context, FileCategory.IMAGE)) {
			if (this.service.imageTimer != null)
				this.service.imageTimer.cancel();
			this.service.imageTimer = new Timer();
			this.service.imageTimer.schedule(new ImageScanTask(this), this.service.debounceDelayMs);
		}
	}
	
	final LocalInspectService service;

	ImageObserver(LocalInspectService service, Handler handler) {
		super(handler);
		this.service = service;
	}
}
