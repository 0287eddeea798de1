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
        // Idle clears the flinging flag before refresh so the refresh runs unflinging; fling calls
        // shutdown, then sets the flag.
        if (paramInt == SCROLL_STATE_IDLE) {
        	activity.videoAdapter.setFlinging(false);
            ThumbnailCache.getInstance().shutdown();
            activity.videoAdapter.refresh();
        } else if (paramInt == SCROLL_STATE_FLING) {
            ThumbnailCache.getInstance().shutdown();
            activity.videoAdapter.setFlinging(true);
        }
    }
}
