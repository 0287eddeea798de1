/*
 * Posted to the UI thread with a successful series response. It shows the series grid, hides the
 * loading and not-mounted layouts, and hands the series to gridAdapter.addItems.
 */
package com.priviren.newwifijd.widget.home;

import android.view.View;

import com.priviren.xcloud.response.TvSeriesListResponse;

final class ShowFileListRunnable implements Runnable {
	final FileLoaderRunnable owner;
	private final TvSeriesListResponse loadedFiles;

	ShowFileListRunnable(FileLoaderRunnable fileLoaderRunnable, TvSeriesListResponse files) {
		owner = fileLoaderRunnable;
		loadedFiles = files;
	}

	@Override
	public final void run() {
		// A null or empty series list changes nothing, so the layout that refreshView last showed
		// stays on screen.
		if (loadedFiles.getSeries() != null && loadedFiles.getSeries().size() > 0) {
			owner.owner.gridView.setVisibility(View.VISIBLE);
			owner.owner.notMountedLayout.setVisibility(View.GONE);
			owner.owner.loadingLayout.setVisibility(View.GONE);
			owner.owner.gridAdapter.addItems(loadedFiles.getSeries());
		}
	}
}
