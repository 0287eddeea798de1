/*
 * Receives a preview's result: a saved file path or a bitmap, possibly null.
 */
package com.priviren.xcloud.util;

import android.graphics.Bitmap;

public abstract interface ThumbnailCallback {
	public void onFileSaved(String source, String path);

	public void onBitmapLoaded(Bitmap bitmap);
}
