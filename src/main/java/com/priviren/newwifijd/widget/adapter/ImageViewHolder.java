/*
 * Caches a grid cell's thumbnail, type icon and check icon, kept as the cell's tag by
 * ImageGridAdapter.getView.
 */
package com.priviren.newwifijd.widget.adapter;

import android.widget.ImageView;

public final class ImageViewHolder {

	public ImageView thumbnail;
	public ImageView typeIcon;
	public ImageView checkIcon;

	protected ImageViewHolder(ImageGridAdapter adapter) {
		owner = adapter;
	}

	final ImageGridAdapter owner;
}
