/*
 * Holder for one ImageListAdapter row's name text and its left and right icons, kept as the row's
 * tag; the byte constructor argument is ignored.
 */
package com.priviren.newwifijd.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ImageListViewHolder {
    private ImageListViewHolder(ImageListAdapter listadapter) {
        super();
        adapter = listadapter;
    }

    final ImageListAdapter adapter;
	ImageView leftIcon;
	TextView nameView;
	ImageView rightIcon;

    ImageListViewHolder(ImageListAdapter listadapter, byte byte0) {
        this(listadapter);
    }
}
