package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.model.DlnaPlay;

final class ActionStatusCallback extends org.teleal.cling.f.a.a.a_2 {
	final DLNAControlServiceImpl service;
	private final int count;
	private final DlnaPlay item;
	private final int start;

	ActionStatusCallback(DLNAControlServiceImpl service, org.teleal.cling.c.d.p service2, DlnaPlay item, int start, int count) {
		super(service2);
		this.service = service;
		this.item = item;
		this.start = start;
		this.count = count;
	}

	@Override
	public final void a(org.teleal.cling.c.c.l error) {
		// Errors still call updateDuration, with an empty string and the same start and count, so
		// the range gets an answer.
		this.service.updateDuration("", this.start, this.count);
	}

	@Override
	public final void a(org.teleal.cling.f.b.b info) {
		this.service.updateDuration(info.a(), this.start, this.count);
	}
}
