package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.constant.FileCategory;
import com.priviren.xcloud.model.DlnaPlay;

/**
 * First step of a request chain for one item; every branch ends in handlePlayResult with true or
 * false.
 */
final class ContainerBrowseCallback extends org.teleal.cling.f.a.a.f {
	final DLNAControlServiceImpl service;
	private final org.teleal.cling.c.d.p folder;
	private final DlnaPlay item;

	ContainerBrowseCallback(DLNAControlServiceImpl service, org.teleal.cling.c.d.p service2, String uri, String metadata, DlnaPlay item, org.teleal.cling.c.d.p folder) {
		super(service2, uri, metadata);
		this.service = service;
		this.item = item;
		this.folder = folder;
	}

	@Override
	public final void a(org.teleal.cling.c.a.d result) {
		super.a(result);
		// Chain the follow-up request on the same service
		ChildContainerCallback callback = new ChildContainerCallback(this, this.folder, "1", this.folder, this.item);
		this.service.executor.a(callback);
	}

	@Override
	public final void a(org.teleal.cling.c.c.l error) {
		// A non-null error retries through ChildBrowseCallback unless the item is an image; a null
		// error or an image reports failure at once.
		if(error != null && this.item.getFileType() != FileCategory.IMAGE) {
			ChildBrowseCallback callback = new ChildBrowseCallback(this, this.folder, "1", this.folder, this.item);
			this.service.executor.a(callback);
			return;
		}

		this.service.handlePlayResult(this.item, false);
	}
}
