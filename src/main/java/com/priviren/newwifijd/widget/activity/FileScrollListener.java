package com.priviren.newwifijd.widget.activity;

import android.widget.AbsListView;

import com.priviren.xcloud.util.ThumbnailCache;

// scroll监听
final class FileScrollListener implements AbsListView.OnScrollListener {
	final FileUploadActivity activity;

	FileScrollListener(FileUploadActivity act) {
		this.activity = act;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 0 is idle: loading resumes and visible rows redraw. 2 is fling: thumbnail work stops and
		// the adapter shows only cached thumbnails. 1 is touch scroll, which keeps loading.
		if (scrollState == 0) {
			this.activity.uploadAdapter.setThumbnailsOnly(false);
			ThumbnailCache.getInstance().shutdown();
			this.activity.uploadAdapter.notifyDataChanged();
		} else if (scrollState == 2) {
			ThumbnailCache.getInstance().shutdown();
			this.activity.uploadAdapter.setThumbnailsOnly(true);
		} else if (scrollState == 1) {
			this.activity.uploadAdapter.setThumbnailsOnly(false);
		}
	}
}
