/*
 * Caches a grid cell's thumbnail and selection badge views, so getView can rebind recycled cells.
 */
package com.priviren.newwifijd.widget.adapter;

import android.widget.ImageView;

public final class ThumbnailHolder{

    public ImageView thumbView;
    public ImageView badgeView;

    final FileGridAdapter adapter;

    protected ThumbnailHolder(FileGridAdapter adapter) {
        this.adapter = adapter;
    }

}
