package com.priviren.xcloud.services.impl;

import android.text.TextUtils;
import com.priviren.xcloud.model.DlnaPlay;

final class ActionResultCallback extends org.teleal.cling.f.a.a.b {
	final DLNAControlServiceImpl service;
	private final DlnaPlay item;

	ActionResultCallback(DLNAControlServiceImpl service, org.teleal.cling.c.d.p service2, DlnaPlay item) {
		super(service2);
		this.service = service;
		this.item = item;
	}

	/**
	 * A failure still calls play, with an empty string, so the service gets a play call on both
	 * paths.
	 */
	@Override
	public final void a(org.teleal.cling.c.c.l error) {
		DLNAControlServiceImpl.play(this.service, "");
	}

	@Override
	public final void a(org.teleal.cling.f.b.c info) {
		String text = info.b();
		String value = info.a();
		// Fall back to the alternative value when the primary one is missing or unsupported
		if(TextUtils.isEmpty(text) || "NOT_IMPLEMENTED".equalsIgnoreCase(text)) {
			text = info.c();
		}

		// The result is recorded through handleResult, with start and count fixed at 1, before
		// play is called.
		DLNAControlServiceImpl.handleResult(this.service, value, 1, 1);
		DLNAControlServiceImpl.play(this.service, text);
	}
}
