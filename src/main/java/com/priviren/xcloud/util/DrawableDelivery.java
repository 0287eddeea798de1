/*
 * Posted to the main handler by ImageLoadTask, it hands the finished drawable to the icon callback
 * on that thread. A null callback is skipped, and any exception from the callback is printed
 * rather than passed to the handler's looper.
 */
package com.priviren.xcloud.util;

import android.graphics.drawable.Drawable;

import com.priviren.xcloud.callback.IconCallback;

/**
 * 传递drawable给回调接口以便显示到屏幕上的线程
 * 
 *
 */
final class DrawableDelivery implements Runnable {

    final ImageLoadTask loader;
    private final IconCallback listener;
    private final Drawable drawable;

    DrawableDelivery(ImageLoadTask loader, IconCallback listener, Drawable drawable) {
        this.loader = loader;
        this.listener = listener;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        try {
            if (listener != null) {
                listener.onIconLoaded(drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
