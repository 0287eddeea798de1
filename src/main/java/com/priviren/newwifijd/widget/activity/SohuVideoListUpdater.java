/*
 * UI-thread step posted by SohuVideoListLoader that passes the sorted poster list to the
 * activity's video adapter through addItems.
 */
package com.priviren.newwifijd.widget.activity;

import java.util.List;

final class SohuVideoListUpdater implements Runnable {
	final SohuVideoListLoader loader;
    private final List sortedList;

	SohuVideoListUpdater(SohuVideoListLoader loader, List sortedList) {
		this.loader = loader;
		this.sortedList = sortedList;
	}

	@Override
	public final void run() {
		loader.activity.videoAdapter.addItems(sortedList);
    }
}
