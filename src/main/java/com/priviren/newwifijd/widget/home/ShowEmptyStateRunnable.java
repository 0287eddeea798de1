/*
 * Posted by FileLoaderRunnable when the response is null or unsuccessful. It hides the series grid
 * and the not-mounted layout and shows the loading layout.
 */
package com.priviren.newwifijd.widget.home;

import android.view.View;

final class ShowEmptyStateRunnable implements Runnable {
	final FileLoaderRunnable owner;

	ShowEmptyStateRunnable(FileLoaderRunnable fileLoaderRunnable) {
		owner = fileLoaderRunnable;
	}

	@Override
	public final void run() {
		owner.owner.gridView.setVisibility(View.GONE);
		owner.owner.notMountedLayout.setVisibility(View.GONE);
		owner.owner.loadingLayout.setVisibility(View.VISIBLE);
	}
}
