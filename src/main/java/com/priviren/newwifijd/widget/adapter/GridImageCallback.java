/*
 * Image-load callback for GridAdapter: when a drawable arrives, it looks up the ImageView in the
 * grid tagged with the requested image name and sets the drawable as its background.
 */
package com.priviren.newwifijd.widget.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.priviren.xcloud.callback.IconCallback;

final class GridImageCallback implements IconCallback {
    GridImageCallback(GridAdapter gridadapter, String tag) {
        super();
        adapter = gridadapter;
        imageTag = tag;
    }

    @Override
    public final void onIconLoaded(Drawable drawable) {
        if (drawable != null) {
            ImageView iconView = (ImageView) adapter.gridView
                    .findViewWithTag(imageTag);
            // No match means no cell in the grid now carries this tag, so the image is dropped.
            if (iconView != null) {
                iconView.setBackground(drawable);
            }
        }
    }

    private final String imageTag;
    final GridAdapter adapter;
}
