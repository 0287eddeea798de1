/*
 * Holder for one gallery cell's progress bar, zoomable image view and background layout, stored as
 * the cell's tag by GalleryAdapter.getView; the byte constructor argument is ignored.
 */
package com.priviren.newwifijd.widget.adapter;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.priviren.xcloud.widget.expand.ImageViewTouchBase;

/**
 * 画廊项持有者
 */
final class GalleryViewHolder {
    private GalleryViewHolder(GalleryAdapter galleryadapter) {
        super();
        adapter = galleryadapter;
    }

    GalleryViewHolder(GalleryAdapter galleryadapter, byte byte0) {
        this(galleryadapter);
    }

    ProgressBar pbLoading;
    ImageViewTouchBase imageView;
    LinearLayout rlBackground;
    final GalleryAdapter adapter;
}
