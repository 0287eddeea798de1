/*
 * Second step of the play chain started by ContainerBrowseCallback. A success reports true to the
 * outer service's handlePlayResult. When the failure handler receives a null error, it queues a
 * LeafBrowseCallback on the folder with "1"; any other error reports false.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.model.DlnaPlay;

final class ChildBrowseCallback extends org.teleal.cling.f.a.a.e {
	final ContainerBrowseCallback parent;
	private final org.teleal.cling.c.d.p folder;
	private final DlnaPlay item;

	ChildBrowseCallback(ContainerBrowseCallback parent, org.teleal.cling.c.d.p service2, String speed, org.teleal.cling.c.d.p folder, DlnaPlay item) {
		super(service2, speed);
		this.parent = parent;
		this.folder = folder;
		this.item = item;
	}

	@Override
	public final void a(org.teleal.cling.c.a.d result) {
		super.a(result);
		this.parent.service.handlePlayResult(this.item, true);
	}

	@Override
	public final void a(org.teleal.cling.c.c.l error) {
		// A null error gets one more attempt through the executor, while a real error object ends
		// the chain at once.
		if(error == null) {
			LeafBrowseCallback callback = new LeafBrowseCallback(this, this.folder, "1", this.item);
			this.parent.service.executor.a(callback);
			return;
		}

		this.parent.service.handlePlayResult(this.item, false);
	}
}
