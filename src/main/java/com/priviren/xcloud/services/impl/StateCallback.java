/*
 * Runs the superclass request with the given speed string and reports its outcome to
 * DLNAControlServiceImpl.onPlaying. It passes true once the superclass has handled a success, and
 * false on any failure.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.model.DlnaPlay;

final class StateCallback extends org.teleal.cling.f.a.a.e {
	final DLNAControlServiceImpl service;
	private final DlnaPlay item;

	StateCallback(DLNAControlServiceImpl service, org.teleal.cling.c.d.p service2, String speed, DlnaPlay item) {
		super(service2, speed);
		this.service = service;
		this.item = item;
	}

	@Override
	public final void a(org.teleal.cling.c.a.d result) {
		super.a(result);
		this.service.onPlaying(true);
	}

	@Override
	public final void a(org.teleal.cling.c.c.l error) {
		this.service.onPlaying(false);
	}
}
