/*
 * Runnable that stores a bitmap and a reset flag so that setImageBitmapResetBase can be called
 * later, for example when posted to a handler.
 */
package com.priviren.xcloud.widget.expand;

import android.graphics.Bitmap;

final class ResetBitmapTask implements Runnable {
	final ImageViewTouchBase view;
	private final Bitmap bitmap;
	private final boolean resetBase;

	ResetBitmapTask(ImageViewTouchBase view, Bitmap bitmap,
			boolean resetBase) {
		this.view = view;
		this.bitmap = bitmap;
		this.resetBase = resetBase;
	}
	@Override
	public void run() {
		view.setImageBitmapResetBase(this.bitmap, this.resetBase);
	}
}
