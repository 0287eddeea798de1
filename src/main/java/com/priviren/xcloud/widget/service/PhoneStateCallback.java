package com.priviren.xcloud.widget.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.priviren.xcloud.widget.broadcast.MusicUtils;

/**
 * Pauses the music while a call rings or is active, and resumes it when the call ends if it was
 * playing before.
 */
final class PhoneStateCallback extends PhoneStateListener {

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		this.service.callState = state;
		MusicUtils musicUtils = MediaPlaybackService.musicUtils;
		if (musicUtils == null)
			return;
		if (state == TelephonyManager.CALL_STATE_IDLE) {
			if (this.service.paused) {
				this.service.paused = false;
				musicUtils.play();
			}
		} else if (musicUtils.isPaused()) {
			// MusicUtils.isPaused() is true while a track plays.
			this.service.paused = true;
			musicUtils.pause();
		}
	}

	final MediaPlaybackService service;

	PhoneStateCallback(MediaPlaybackService service) {
		super();
		this.service = service;
	}
}
