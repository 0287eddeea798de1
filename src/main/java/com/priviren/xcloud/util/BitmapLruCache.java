/*
 * Bounds the memory cache by bitmap byte size and hands each bitmap it drops, whether evicted,
 * removed or replaced, to the owning ThumbnailCache's soft cache under the same key.
 */
package com.priviren.xcloud.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

final class BitmapLruCache extends LruCache{
    final ThumbnailCache owner;
	BitmapLruCache(ThumbnailCache owner,int maxSize) {
		super(maxSize);
		this.owner = owner;
	}
	@Override
	protected final void entryRemoved(boolean evicted, Object k, Object oldValue,
			Object newValue) {
		
		String key=(String)k;
		Bitmap oldBitmap=(Bitmap)oldValue;
		super.entryRemoved(evicted, key, oldBitmap, (Bitmap)newValue);
		// removed bitmaps stay reachable through a soft reference
		if(oldBitmap!=null&&!oldBitmap.isRecycled()){
			SoftReference soft=new SoftReference(oldBitmap);
			owner.softCache.put(key, soft);
		}
		
	}
	@Override
	protected final int sizeOf(Object key, Object value) {
		Bitmap thumb=(Bitmap)value;
		// Counts bytes to match the byte limit the owner passes in; for example, a 400x300
		// ARGB_8888 bitmap has 1600 row bytes and so costs 480,000.
		return thumb.getRowBytes() * thumb.getHeight();
	}
}
