package com.priviren.xcloud.widget.expand;

import android.graphics.Bitmap;

/** The Class BitmapRunnable. */
final class BitmapRunnable implements Runnable {

	/**
	 * Instantiates a new bitmap runnable.
	 * 
	 * @param mpictureViewMaster
	 *            the picture view master
	 * @param bitmap
	 *            the bitmap
	 * @param bitmapRecycle
	 *            the bitmap recycle
	 */
	BitmapRunnable(ImageTouchView mpictureViewMaster, Bitmap bitmap, boolean bitmapRecycle) {
		this.view = mpictureViewMaster;
		this.bitmap = bitmap;
		this.recycleBitmap = bitmapRecycle;
	}

	/** The view. */
	final ImageTouchView view;
	
	/** The bitmap. */
	private final Bitmap bitmap;

	/** The recycle bitmap. */
	private final boolean recycleBitmap;

	@Override
	public final void run() {
		// Passes the stored bitmap and recycle flag on, so the swap happens on whichever thread
		// runs this.
		view.setBitmapAndReset(bitmap, recycleBitmap);
	}
}
