/*
 * Reports a finished request to DLNAControlServiceImpl.onStopped, with true on success and false
 * on failure. It does so only when built with enabled false. With enabled true, a success gets
 * just the superclass handling and a failure does nothing.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.model.DlnaPlay;

final class ConditionalCallback extends org.teleal.cling.f.a.a.g {
	final DLNAControlServiceImpl service;
	private final boolean enabled;
	private final DlnaPlay item;

	ConditionalCallback(DLNAControlServiceImpl service, org.teleal.cling.c.d.p service2, boolean enabled, DlnaPlay item) {
		super(service2);
		this.service = service;
		this.enabled = enabled;
		this.item = item;
	}

	@Override
	public final void a(org.teleal.cling.c.a.d result) {
		super.a(result);
		if(!this.enabled) {
			this.service.onStopped(true);
		}
	}

	@Override
	public final void a(org.teleal.cling.c.c.l error) {
		// The failure path checks the same flag, so both outcomes stay silent together.
		if(!this.enabled) {
			this.service.onStopped(false);
		}
	}
}
