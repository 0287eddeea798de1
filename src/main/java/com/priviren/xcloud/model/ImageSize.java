/*
 * Holds a fixed width and height in pixels.
 */
package com.priviren.xcloud.model;

/**
 * 图片尺寸（像素）
 */
public final class ImageSize {
    private final int width;
    private final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * 宽或高不大于0时为空
     */
    public boolean isEmpty() {
        // A zero or negative side counts as empty, so both 0x100 and 100x-1 are empty.
        return width <= 0 || height <= 0;
    }
}
