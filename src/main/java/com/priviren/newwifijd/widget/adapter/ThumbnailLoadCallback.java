/*
 * Receives a loaded thumbnail and puts it on whichever grid image view is still tagged with the
 * same file path.
 */
package com.priviren.newwifijd.widget.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.priviren.xcloud.callback.IconCallback;

final class ThumbnailLoadCallback implements IconCallback{

    /**
     * Matches the tag getView set on the image view; a view recycled for another file carries a
     * different tag and is skipped.
     */
    private final String path;

    final FileGridAdapter adapter;

    ThumbnailLoadCallback(FileGridAdapter adapter, String path){
        this.adapter = adapter;

        this.path = path;
    }

    @Override
    public void onIconLoaded(Drawable icon) {
        // A null icon, or no view still tagged with this path, changes nothing.
        if(null != icon){
            ImageView targetImageView = (ImageView) adapter.gridView
                    .findViewWithTag(path);
            if (targetImageView != null) {
                targetImageView.setImageDrawable(icon);
            }
        }
    }

}
