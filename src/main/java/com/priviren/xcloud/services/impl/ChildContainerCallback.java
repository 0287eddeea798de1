/*
 * Step reached from ContainerBrowseCallback's success path, shaped like ChildBrowseCallback. A
 * success reports true to handlePlayResult. A null error queues a LeafContainerCallback on the
 * folder with "1", and any other error reports false.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.model.DlnaPlay;

final class ChildContainerCallback extends org.teleal.cling.f.a.a.e {
	final ContainerBrowseCallback parent;
	private final org.teleal.cling.c.d.p folder;
	private final DlnaPlay item;

	ChildContainerCallback(ContainerBrowseCallback parent, org.teleal.cling.c.d.p service, String containerId, org.teleal.cling.c.d.p folder, DlnaPlay item) {
		super(service, containerId);
		this.parent = parent;
		this.folder = folder;
		this.item = item;
	}

	@Override
	public final void a(org.teleal.cling.c.a.d result) {
		// The superclass handler runs first, so its own processing of the result is finished
		// before the service hears of it.
		super.a(result);
		this.parent.service.handlePlayResult(this.item, true);
	}

	@Override
	public final void a(org.teleal.cling.c.c.l error) {
		if(error == null) {
			LeafContainerCallback callback = new LeafContainerCallback(this, this.folder, "1", this.item);
			this.parent.service.executor.a(callback);
			return;
		}

		this.parent.service.handlePlayResult(this.item, false);
	}
}
