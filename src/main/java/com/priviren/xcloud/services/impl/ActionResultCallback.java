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
	 * A failure still calls updatePosition, with an empty string, so the service gets the call on
	 * both paths.
	 */
	@Override
	public final void a(org.teleal.cling.c.c.l error) {
		this.service.updatePosition("");
	}

	@Override
	public final void a(org.teleal.cling.f.b.c info) {
		String text = info.b();
		String value = info.a();
		// Fall back to the alternative value when the primary one is missing or unsupported
		if(TextUtils.isEmpty(text) || "NOT_IMPLEMENTED".equalsIgnoreCase(text)) {
			text = info.c();
		}

		// The result is recorded through updateDuration, with start and count fixed at 1, before
		// updatePosition is called.
		this.service.updateDuration(value, 1, 1);
		this.service.updatePosition(text);
	}
}
