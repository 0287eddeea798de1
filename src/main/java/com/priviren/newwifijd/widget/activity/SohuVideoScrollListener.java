package com.priviren.newwifijd.widget.activity;

import android.widget.AbsListView;

import com.priviren.xcloud.util.ThumbnailCache;

final class SohuVideoScrollListener implements AbsListView.OnScrollListener {
	final SohuVideoActivity activity;

	SohuVideoScrollListener(SohuVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
        // Idle clears the cache-only flag before refresh so the refresh loads thumbnails again; fling calls
        // shutdown, then sets the flag, so a fling shows only cached thumbnails.
        if (paramInt == SCROLL_STATE_IDLE) {
        	activity.videoAdapter.setCacheOnly(false);
            ThumbnailCache.getInstance().shutdown();
            activity.videoAdapter.notifyDataSetChanged();
        } else if (paramInt == SCROLL_STATE_FLING) {
            ThumbnailCache.getInstance().shutdown();
            activity.videoAdapter.setCacheOnly(true);
        }
    }
}
