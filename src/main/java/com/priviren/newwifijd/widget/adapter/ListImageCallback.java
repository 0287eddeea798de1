/*
 * Image-load callback for ListAdapter that sets a loaded icon as the background of the ImageView
 * in the list tagged with the requested volume name.
 */
package com.priviren.newwifijd.widget.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.priviren.xcloud.callback.IconCallback;

final class ListImageCallback implements IconCallback {
    ListImageCallback(ListAdapter listadapter, String tag) {
        super();
        adapter = listadapter;
        imagePath = tag;
    }

    @Override
    public final void onIconLoaded(Drawable icon) {
        if (icon != null) {
            ImageView iconView = (ImageView) adapter.listView
                    .findViewWithTag(imagePath);
            // No tagged view means no row now shows that volume, so the icon is discarded.
            if (iconView != null) {
                iconView.setBackground(icon);
            }
        }
    }

    private final String imagePath;
    final ListAdapter adapter;
}
