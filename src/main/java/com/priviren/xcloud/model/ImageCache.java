/*
 * Keeps a decoded bitmap together with its source path, byte size and last-use time. Unlike
 * CachedBitmap, it holds the bitmap strongly, so the image stays in memory for as long as this
 * object is reachable.
 */
package com.priviren.xcloud.model;

import android.graphics.Bitmap;

/**
 * 图片缓存类
 */
public final class ImageCache extends BaseModel {
    private String path; //文件路径
    private Bitmap bitmap; //图片
    private long fileSize;
    private long lastUseTime; //最后使用时间

    /**
     * fileSize stays 0 until setFileSize is called.
     */
    public ImageCache(String path, Bitmap bitmap) {
        super();
        this.path = path;
        this.bitmap = bitmap;
    }

    public ImageCache(String path, Bitmap bitmap, long fileSize) {
        super();
        this.path = path;
        this.bitmap = bitmap;
        this.fileSize = fileSize;
    }

    public final String getPath() {
        return path;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    // 图片大小
    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public final long getFileSize() {
        return fileSize;
    }

    // 最后使用时间
    public final void setLastUseTime(long lastUseTime) {
        // Within this class, only toString reads this value.
        this.lastUseTime = lastUseTime;
    }

    @Override
    public final String toString() {
        return "ImageCache [path=" + path + ", bitmap=" + bitmap + ", fileSize=" + fileSize + ", lastUseTime="
                + lastUseTime + "]";
    }
}
