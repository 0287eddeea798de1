/*
 * Places a loaded bitmap into the grid cell whose thumbnail is tagged with this path; a null
 * bitmap, or no cell still tagged with the path after recycling, leaves the grid unchanged.
 */
package com.priviren.newwifijd.widget.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.priviren.xcloud.util.BitmapCallback;

final class ImageLoadCallback implements BitmapCallback {

	final ImageGridAdapter owner;
	private final String path;

	ImageLoadCallback(ImageGridAdapter a1, String a2) {
		owner = a1;
		path = a2;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bmp) {
		if (bmp != null) {
			ImageView thumbnail = (ImageView) owner.gridView
					.findViewWithTag(path);
			if (thumbnail != null) {
				thumbnail.setImageBitmap(bmp);
			}
		}
	}
}
