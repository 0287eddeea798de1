/*
 * Last step of the browse chain, reaching DLNAControlServiceImpl through parent.parent.service. It
 * reports true to handlePlayResult on success and false on any failure, including a null error,
 * with no further attempt.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.model.DlnaPlay;

final class LeafBrowseCallback extends org.teleal.cling.f.a.a.e {
	final ChildBrowseCallback parent;
	private final DlnaPlay item;

	LeafBrowseCallback(ChildBrowseCallback parent, org.teleal.cling.c.d.p service, String speed, DlnaPlay item) {
		super(service, speed);
		this.parent = parent;
		this.item = item;
	}

	@Override
	public final void a(org.teleal.cling.c.a.d result) {
		super.a(result);
		this.parent.parent.service.handlePlayResult(this.item, true);
	}

	@Override
	public final void a(org.teleal.cling.c.c.l error) {
		this.parent.parent.service.handlePlayResult(this.item, false);
	}
}
