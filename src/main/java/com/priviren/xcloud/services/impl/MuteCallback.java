/*
 * Stores the mute state reported for the device in DLNAControlServiceImpl.muted, so later reads of
 * that field match the device.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.model.DlnaPlay;

final class MuteCallback extends org.teleal.cling.f.c.a.a_2 {
	final DLNAControlServiceImpl service;
	private final DlnaPlay item;

	MuteCallback(DLNAControlServiceImpl service, org.teleal.cling.c.d.p service2, DlnaPlay item) {
		super(service2);
		this.service = service;
		this.item = item;
	}

	/**
	 * A failed query leaves service.muted at its previous value and reports nothing to the
	 * service.
	 */
	@Override
	public final void a(org.teleal.cling.c.c.l error) {
	}

	@Override
	public final void a(boolean muted) {
		this.service.muted = muted;
		if(this.service.listener != null) {
			ServiceStateListener listener = this.service.listener;
			DlnaPlay play = this.item;
			boolean currentMuted = this.service.muted;
			int volume = this.service.volume;
		}
	}
}
