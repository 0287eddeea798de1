/*
 * Runs on the thread that refreshView starts. It fetches the series list through
 * CorrespondenceHelper and posts the result to the UI thread, where ShowFileListRunnable fills the
 * grid or ShowEmptyStateRunnable shows the loading layout.
 */
package com.priviren.newwifijd.widget.home;

import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.response.TvSeriesListResponse;

final class FileLoaderRunnable implements Runnable {
	final StorageFragment owner;

	FileLoaderRunnable(StorageFragment browseFragment) {
		owner = browseFragment;
	}

	@Override
	public final void run() {
		TvSeriesListResponse correspondence = CorrespondenceHelper.getTvSeriesList();
		// A null response takes the same path as an unsuccessful one.
		if (correspondence != null && correspondence.isSuccess()) {
			owner.getMainActivity().runOnUiThread(new ShowFileListRunnable(this, correspondence));

		} else {
			owner.getMainActivity().runOnUiThread(new ShowEmptyStateRunnable(this));
		}
	}
}
