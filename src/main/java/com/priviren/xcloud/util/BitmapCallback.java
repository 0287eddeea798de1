package com.priviren.xcloud.util;

import android.graphics.Bitmap;

/**
 * Callback that is invoked when an image has been obtained.
 */
public interface BitmapCallback {

	/**
	 * Invoked when the image was loaded.
	 * 
	 * @param image the bitmap that was loaded
	 */
	public void onBitmapLoaded(Bitmap image);
}
