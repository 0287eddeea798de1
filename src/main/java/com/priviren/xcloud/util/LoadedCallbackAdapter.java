/*
 * Turns a loaded icon Drawable into a Bitmap and hands it to a ThumbnailCallback; a null drawable
 * is passed on as a null bitmap, and a null callback makes the call a no-op.
 */
package com.priviren.xcloud.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.priviren.xcloud.callback.IconCallback;

final class LoadedCallbackAdapter implements IconCallback {
	private final ThumbnailCallback callback;
	final ThumbnailTask owner;

	LoadedCallbackAdapter(ThumbnailTask owner, ThumbnailCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onIconLoaded(Drawable drawable) {
		Bitmap bitmap = null;

		if (drawable != null) {
			bitmap = BitmapUtils.toBitmap(drawable);
		}

		if (callback != null) {
			callback.onBitmapLoaded(bitmap);
		}
	}
}
