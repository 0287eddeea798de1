/*
 * Defers a call to updateTotalDuration for the page after the stored one, with the size passed
 * unchanged. For example, page 2 and size 20 run updateTotalDuration(3, 20).
 */
package com.priviren.xcloud.services.impl;

final class RetryRunnable implements Runnable {
	final DLNAControlServiceImpl service;
	private final int page;
	private final int pageSize;

	RetryRunnable(DLNAControlServiceImpl service, int page, int pageSize) {
		super();
		this.service = service;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public final void run() {
		this.service.updateTotalDuration(this.page + 1, this.pageSize);
	}
}
