/*
 * Describes a cached image by path, md5 and file size, holding the decoded bitmap only through a
 * soft reference so the garbage collector can reclaim it under memory pressure. Callers must
 * therefore handle getBitmap returning null and decode again.
 */
package com.priviren.xcloud.model;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

/**
 * 缓存图片对象
 */
public final class CachedBitmap extends BaseTransferItem {
    private SoftReference bitmapRef;
    private String md5, path, label;
    private boolean ready = false;
    private long fileSize = 0;
    
    public CachedBitmap(String path, String md5, long fileSize) {
        super();
        this.path = path;
        this.md5 = md5;
        this.fileSize = fileSize;
        // The only constructor marks the entry ready, and nothing here clears the flag.
        this.ready = true;
    }
    
    public final String getLabel() {
        return this.label;
    }
    
    public final void setBitmap(Bitmap bitmap) {
        this.bitmapRef = new SoftReference(bitmap);
    }
    
    public final void setLabel(String label) {
        this.label = label;
    }
    
    public final String getMd5() {
        return md5;
    }
    
    public final String getPath() {
        return path;
    }
    
    public final boolean isReady() {
        return ready;
    }
    
    public final long getFileSize() {
        return this.fileSize;
    }
    
    public final Bitmap getBitmap()
    {
        // Null when no bitmap was set, after recycleBitmap, or once the collector has cleared the
        // soft reference.
        return (null == bitmapRef) ? null : (Bitmap) bitmapRef.get();
    }
    
    
    public final void recycleBitmap(){
        Bitmap bitmap = getBitmap();
        // The isRecycled check avoids recycling the same bitmap twice. Dropping the reference
        // afterwards makes later getBitmap calls return null instead of a recycled bitmap.
        if(null != bitmap && !bitmap.isRecycled()){
            bitmap.recycle();
        }
        this.bitmapRef = null;
    }
}
