/*
 * Stores the volume reported for the device in DLNAControlServiceImpl.volume, so later reads of
 * that field match the device.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.model.DlnaPlay;

final class VolumeCallback extends org.teleal.cling.f.c.a.b {
	final DLNAControlServiceImpl service;
	private final DlnaPlay item;

	VolumeCallback(DLNAControlServiceImpl service, org.teleal.cling.c.d.p service2, DlnaPlay item) {
		super(service2);
		this.service = service;
		this.item = item;
	}

	@Override
	public final void a(int volume) {
		this.service.volume = volume;
		if(this.service.listener != null) {
			ServiceStateListener listener = this.service.listener;
			DlnaPlay play = this.item;
			boolean muted = this.service.muted;
			int currentVolume = this.service.volume;
		}
	}

	/**
	 * A failed query keeps the last stored volume and tells the service nothing, so volume may be
	 * older than the device's actual level.
	 */
	@Override
	public final void a(org.teleal.cling.c.c.l error) {
	}
}
