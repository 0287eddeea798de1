/*
 * Runnable that hands a finished bitmap to a BitmapCallback, printing any exception the callback
 * throws instead of letting it escape to the thread that runs the task.
 */
package com.priviren.xcloud.util;

import android.graphics.Bitmap;

final class CallbackTask implements Runnable {

	final GenerateTask owner;
	private final BitmapCallback callback;
	private final Bitmap bitmap;

	CallbackTask(final GenerateTask owner, final BitmapCallback callback, final Bitmap bitmap) {
		this.owner = owner;
		this.callback = callback;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		try {
			callback.onBitmapLoaded(bitmap);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
