package com.priviren.newwifijd.listener;

import android.graphics.Bitmap;

/**
 * Receives a picture loaded by BitmapLoadTask with the url it came from; the bitmap is null when
 * the load failed.
 */
public interface IconListener {
	public void onIconLoaded(Bitmap bitmap, String url);
}
