/*
 * Sends a long value through the superclass request. It hands the outcome to updateVolume, true on
 * success and false on failure, together with the index given at construction.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.model.DlnaPlay;

final class IndexedCallback extends org.teleal.cling.f.c.a.d {
	final DLNAControlServiceImpl service;
	private final DlnaPlay item;
	/**
	 * Not used by the request itself; it is only passed back with the outcome.
	 */
	private final int index;

	IndexedCallback(DLNAControlServiceImpl service, org.teleal.cling.c.d.p service2, long value, DlnaPlay item, int index) {
		super(service2, value);
		this.service = service;
		this.item = item;
		this.index = index;
	}

	@Override
	public final void a(org.teleal.cling.c.a.d result) {
		super.a(result);
		this.service.updateVolume(true, this.index);
	}

	@Override
	public final void a(org.teleal.cling.c.c.l error) {
		this.service.updateVolume(false, this.index);
	}
}
