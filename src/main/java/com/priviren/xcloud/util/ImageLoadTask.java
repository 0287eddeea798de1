/*
 * Loads one drawable for a key and size, then hands it to the UI thread. It first tries
 * ImageLoader's disk cache and drops an entry whose file no longer decodes. Otherwise it downloads
 * through owner.downloadImage. The result gets the requested effect, is stored softly in the
 * memory cache under a key that includes the effect, and is posted as a DrawableDelivery.
 */
package com.priviren.xcloud.util;

import android.graphics.drawable.Drawable;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.callback.IconCallback;
import com.priviren.xcloud.model.CacheEntry;

import java.lang.ref.SoftReference;

/**
 * 
 * 图片加载线程，负责对某个图片文件进行加载、编辑，之后传到UI线程进行显示。 会尝试从缓存中读取。
 * 
 */
final class ImageLoadTask
       implements Runnable
{

    final ImageLoader owner;
    private final String key;
    private final String source;
    private final IconCallback listener;
    private final boolean fromCache;
    private final int width;
    private final int height;
    private final ImageLoadListener loaderOptions;
    private final ImageEffect effect;

    ImageLoadTask(ImageLoader owner, String key, int width, int height, String source, ImageLoadListener loaderOptions, ImageEffect effect, IconCallback listener)
    {
        this.owner = owner;
        this.key = key;
        this.width = width;
        this.height = height;
        this.source = source;
        // Always false here, and passed as such to downloadImage.
        fromCache = false;
        this.loaderOptions = loaderOptions;
        this.effect = effect;
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        Drawable drawable;
        drawable = null;
        try
        {
            CacheEntry cacheEntry = null;
            // The disk key is key, width and height joined, e.g. "abc", 100, 200 gives
            // "abc100200". The same key is used for the disk remove; the memory put adds the effect.
            cacheEntry = owner.diskCache.findByUrl((new StringBuilder(String.valueOf(key))).append(String.valueOf(width)).append(String.valueOf(height)).toString());
            if(cacheEntry != null)
            {
                String cachedPath = cacheEntry.getLocalAbsPath();
                try
                {
                    drawable = Drawable.createFromPath(cachedPath);
                } catch(Exception e) {
                    Logger.debugTagged("newifiJD", (new StringBuilder("文件：")).append(cachedPath).append("，被删除，开始重新下载").toString());
                }
                // A null from createFromPath and a caught exception end the same way: the stale
                // disk entry is deleted and the image is downloaded again below.
                if(drawable == null)
                    owner.diskCache.deleteByUrl((new StringBuilder(String.valueOf(key))).append(String.valueOf(width)).append(String.valueOf(height)).toString());
            }
            
            if(drawable == null)
                drawable = owner.downloadImage(key, source, fromCache, width, height, loaderOptions);
            
            Drawable drawable1 = ImageLoader.applyEffect(drawable, effect);
            // The memory cache holds a SoftReference, so the garbage collector may clear the entry
            // under memory pressure, and a later load then takes the disk or download path.
            owner.memoryCache.put(ImageLoader.memoryKey(key, width, height, effect), new SoftReference(drawable1));
            AppSession.getInstance().getMainHandler().post(new DrawableDelivery(this, listener, drawable1));
             return;
        }
        catch(Exception exception)
        {
            // Any failure is rethrown on the thread running this task, so no DrawableDelivery is
            // posted and the listener is never called for this load.
            throw new  RuntimeException(exception);
        }
    }

}
