package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.model.DlnaPlay;

final class ResourceCallback extends org.teleal.cling.f.a.a.c {
	final DLNAControlServiceImpl service;
	private final DlnaPlay item;

	ResourceCallback(DLNAControlServiceImpl service, org.teleal.cling.c.d.p service2, DlnaPlay item) {
		super(service2);
		this.service = service;
		this.item = item;
	}

	/**
	 * A failure passes null as the URL, so onTransportStateChanged must accept null for this item.
	 */
	@Override
	public final void a(org.teleal.cling.c.c.l error) {
		this.service.onTransportStateChanged(this.item, null);
	}

	@Override
	public final void a(org.teleal.cling.f.b.g info) {
		this.service.onTransportStateChanged(this.item, info.a());
	}
}
