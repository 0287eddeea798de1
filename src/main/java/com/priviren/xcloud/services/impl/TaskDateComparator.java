/*
 * Orders DownloadFile items by last update time, newest first, because b is compared to a. Casting
 * fails for any item that is not a DownloadFile.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.model.DownloadFile;

import java.util.Comparator;

final class TaskDateComparator implements Comparator {

	@Override
	public int compare(final Object a, final Object b) {
		final DownloadFile aa = (DownloadFile)a;
		final DownloadFile bb = (DownloadFile)b;
		return bb.getLastUpdateTime().compareTo(aa.getLastUpdateTime());
	}

}
