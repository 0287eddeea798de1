/*
 * Runs on a worker thread to load one preview image. It asks the device for the image's dimensions
 * and fits them into the requested box. Then it passes path, size and tag to
 * ImageLoader.loadAsync, with adapters that send loaded icons to the ThumbnailCallback and load
 * events to the PreviewCallback.
 */
package com.priviren.xcloud.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.response.GetRemoteImageDimensionResult;

final class ThumbnailTask implements Runnable {
	private final int maxHeight;
	private final String tag;
	private final ThumbnailCallback callback;
	private final PreviewCallback listener;
	private final int maxWidth;
	private final String imagePath;
	final ThumbnailLoader owner;

	ThumbnailTask(ThumbnailLoader owner, String remotePath, int maxWidth,
			int maxHeight, String tag, ThumbnailCallback thumbnailCallback,
			PreviewCallback previewCallback) {
		this.owner = owner;
		this.imagePath = remotePath;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		this.tag = tag;
		callback = thumbnailCallback;
		listener = previewCallback;
	}

	@Override
	public void run() {
		GetRemoteImageDimensionResult result = CorrespondenceHelper
				.getImageDimension(imagePath);

		int tWidth = result.getWidth();
		int tHeight = result.getHeight();

		// Unknown or non-positive dimensions fall back to the requested box; if either requested
		// side is not positive, the remote size is kept as is.
		if (!result.isSuccess() || tWidth <= 0 || tHeight <= 0) {
			tWidth = maxWidth;
			tHeight = maxHeight;
		} else if (maxWidth > 0 && maxHeight > 0) {
			// The smaller ratio wins and enlargement is capped at 3x: 4000x3000 into 800x600 gives
			// 0.2, so 800x600, while 100x50 into 800x600 gives min(8,3) and min(12,3), so 300x150;
			// the compound assignment truncates to int.
			float scale = (float) maxWidth / (float) tWidth;
			float factor = (float) maxHeight / (float) tHeight;
			scale = Math.min(scale, 3.0F);
			factor = Math.min(factor, 3.0F);
			scale = Math.min(scale, factor);
			tWidth *= scale;
			tHeight *= scale;
		}

		ImageLoader imageLoader = ImageLoader.getInstance(owner.app
				.getContext());

		Drawable icon = imageLoader.loadAsync(imagePath,
				new LoadedCallbackAdapter(this, callback), null, tag, tWidth,
				tHeight, new ListenerAdapter(this, listener));

		// A non-null return is delivered here on the worker thread, so the callback must not
		// assume it runs on the UI thread.
		if (icon != null) {
			Bitmap bitmap = BitmapUtils.toBitmap(icon);
			if (callback != null) {
				callback.onBitmapLoaded(bitmap);
			}
		}
	}
}
