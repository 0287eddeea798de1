/*
 * Watches audio media changes for LocalInspectService and debounces them. Each change that
 * LocalMediaIndex confirms cancels the pending audio timer and schedules one AudioScanTask after
 * debounceDelayMs, so changes at 0, 200 and 500 ms give one scan near 1100 ms.
 */
package com.priviren.xcloud.widget.service;

import android.database.ContentObserver;
import android.os.Handler;

import com.priviren.xcloud.constant.FileCategory;
import com.priviren.xcloud.util.LocalMediaIndex;

import java.util.Timer;

final class AudioObserver extends ContentObserver {

	@Override
    public final void onChange(boolean selfChange) {
		if (LocalMediaIndex.hasMediaChanged(this.service.context, FileCategory.AUDIO)) {
			if (this.service.audioTimer != null)
				this.service.audioTimer.cancel();
			this.service.audioTimer = new Timer();
			this.service.audioTimer.schedule(new AudioScanTask(this), this.service.debounceDelayMs);
		}
	}
	
	final LocalInspectService service;

	AudioObserver(LocalInspectService service, Handler handler) {
		super(handler);
		this.service = service;
	}
}
