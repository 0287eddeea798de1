package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.model.DlnaPlay;

/**
 * Both outcomes reach handleResume, so a caller waiting on it hears back either way.
 */
final class ToggleCallback extends org.teleal.cling.f.a.a.d {
	final DLNAControlServiceImpl service;
	private final DlnaPlay item;

	ToggleCallback(DLNAControlServiceImpl service, org.teleal.cling.c.d.p service2, DlnaPlay item) {
		super(service2);
		this.service = service;
		this.item = item;
	}

	@Override
	public final void a(org.teleal.cling.c.a.d result) {
		super.a(result);
		this.service.handleResume(true);
	}

	@Override
	public final void a(org.teleal.cling.c.c.l error) {
		this.service.handleResume(false);
	}
}
