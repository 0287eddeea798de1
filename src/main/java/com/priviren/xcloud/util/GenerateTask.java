package com.priviren.xcloud.util;

import android.graphics.Bitmap;

import com.priviren.xcloud.model.LocalFile;

final class GenerateTask implements Runnable {
	private final LocalFile item;
	private final BitmapCallback listener;
	final ThumbnailCache owner;

	GenerateTask(ThumbnailCache owner, LocalFile item,BitmapCallback listener) {
		this.owner = owner;
		this.item = item;
		this.listener = listener;
	}

	/**
	 * Clears the memory cache and requests a GC before the BitmapDecoder decode. decodeThumbnail
	 * is used when that returns null. EXIF rotation is applied before posting, and any exception
	 * posts a null bitmap.
	 */
	public final void run() {
		try {
			String path = item.getFile().getAbsolutePath();
			Bitmap origin = null;
			if (item != null && owner.context != null) {
				owner.clearMemCache();
				System.gc();
				origin = BitmapDecoder.decodeFile(item.getFile().getAbsolutePath());
			}
			Bitmap bitmap = null;
			if (origin == null){
				bitmap = owner.decodeThumbnail(path);
			}else{
				bitmap = origin;
			}
			bitmap=BitmapUtils.rotateByExif(path, bitmap);
			owner.handler.post(new CallbackTask(this, listener, bitmap));
		} catch (Exception e) {
			e.printStackTrace();
			owner.handler.post(new CallbackTask(this, listener, null));
		}
	}
}
