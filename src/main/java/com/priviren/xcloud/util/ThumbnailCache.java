/*
 * Process-wide thumbnail cache that answers from memory when it can and otherwise decodes on a
 * two-thread pool. Bitmaps live in a byte-bounded LRU cache, and whatever it drops moves to a
 * soft-reference map, so lookups check both. loadBitmap queues one LoadTask per path and tracks it
 * in pendingKeys until its DeliverTask runs on the handler's thread. requestThumbnail queues a
 * GenerateTask on each call, and both task types call back into decodeThumbnail and clearMemCache.
 */
package com.priviren.xcloud.util;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.R;
import com.priviren.xcloud.database.ImageCacheDao;
import com.priviren.xcloud.model.LocalFile;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThumbnailCache {
	private static ThumbnailCache instance;
	public LruCache memCache;
	/**
	 * Filled only by BitmapLruCache.entryRemoved; entries whose referent was collected are removed
	 * lazily by getCachedBitmap.
	 */
	Map softCache=new HashMap();
	/**
	 * Bound to the thread that first calls getInstance, so every posted delivery runs on that
	 * thread's looper.
	 */
	final Handler handler=new Handler();
	private final int maxCacheSize;
	/**
	 * Static so DeliverTask can clear a path after its callback; key and value are both the path.
	 */
	static ConcurrentHashMap pendingKeys=new ConcurrentHashMap();
	private int threadCount=2;
	private ExecutorService executor=Executors.newFixedThreadPool(threadCount);
	Context context=AppSession.getInstance().getContext();
	ImageCacheDao store=new ImageCacheDao(context);
	private int targetSize=(int)context.getResources().getDimension(R.dimen.photo_target_size);
	private ThumbnailCache(){
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		//获取最大应用堆空间 	
		int memClass =am.getMemoryClass();
		Logger.debugTagged("AppDebug", "memClass:" + memClass);
		//最大缓存堆空间设置为最大应用堆的20% 最大不超过32M
		int memCacheSize =(int)(0.2f * memClass);
		memCacheSize = (memCacheSize > 32)?32:memCacheSize;
		Logger.debugTagged("AppDebug", "image cache memClass:" + memCacheSize);
		// Converted to bytes because sizeOf measures entries in bytes.
		maxCacheSize =  (memCacheSize * 1024 * 1024);
		memCache=new BitmapLruCache(this,maxCacheSize);
	}
	public static synchronized ThumbnailCache getInstance(){
		if(instance==null)
			instance=new ThumbnailCache();
		return instance;
	}
	static Bitmap getVideoThumbnail(ContentResolver cr, String filePath)
    {
        Bitmap bitmap = null;
        if (cr != null && !TextUtils.isEmpty(filePath))
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Cursor cursor = null;
            String where = MediaStore.Video.VideoColumns.DATA + " = ? COLLATE NOCASE";
            Uri baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection = new String[1];
            projection[0] = MediaStore.MediaColumns._ID;
            long id;
            try
            {
                cursor = cr.query(baseUri, projection, where, new String[] { filePath }, null);
                cursor.moveToFirst();
                // A path the media store does not know yields zero rows and a null thumbnail.
                if (baseUri != null && cursor.getCount() != 0)
                {
                    id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    if (id > 0)
                    {
                        bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, id, MediaStore.Video.Thumbnails.MINI_KIND, options);
                    }
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        return bitmap;
    }
	/**
	 * Returns a usable cached bitmap at once, or null while the load is queued; the listener then
	 * receives the result on the handler thread.
	 */
	public final Bitmap loadBitmap(String path,BitmapCallback listener) {
		Bitmap bitmap = null;
		if (isCached(path)) {
			bitmap = getCachedBitmap(path);
		} else {
			synchronized (executor) {
				if(executor.isShutdown()||executor.isTerminated()){
					executor=Executors.newFixedThreadPool(threadCount);
				}
			}
			// A second request for a path that is already pending is not queued, and its listener
			// is not called.
			if (!pendingKeys.containsKey(path)){
				pendingKeys.put( path, path);
				executor.submit(new LoadTask(this,path, listener));
			}
		}
		return bitmap;
	}
	/**
	 * Unlike loadBitmap, this does no cache lookup or duplicate check.
	 */
	public final void requestThumbnail(final LocalFile item, BitmapCallback listener) {
        if(item==null||item.getFile()==null){
        	return;
        }
        if(executor==null||executor.isShutdown()){
        	executor=Executors.newFixedThreadPool(threadCount);
        }
	    executor.submit(new GenerateTask(this,item,listener));
    }
    /**
     * A recycled bitmap in the memory cache answers false without consulting the soft cache;
     * otherwise a soft entry counts only while its referent is alive.
     */
    public synchronized final boolean isCached(String path) {
        if (memCache.snapshot().containsKey(path)) {
        	if(memCache.get(path)!=null&&!((Bitmap)memCache.get(path)).isRecycled())
        		return true;
        	else if (memCache.get(path)!=null&&((Bitmap)memCache.get(path)).isRecycled()) {
				return false;
			}
        }
        if (softCache.containsKey(path)) {
        	SoftReference sr=(SoftReference)softCache.get(path);
        	if(sr.get()!=null)
        		return true;
        	else {
				return false;
			}
        }
        return false;
    }
    /**
     * Uses the same lookup order as isCached and returns null where isCached answers false; a
     * cleared soft reference is also removed from the map.
     */
    public final Bitmap getCachedBitmap(String path) {
        Bitmap bitmap = (Bitmap)memCache.get(path);
        if (bitmap!=null) {
            if(bitmap.isRecycled()){
            	bitmap=null;
            }
        }else if (softCache.containsKey(path)) {
        	SoftReference sr=(SoftReference)softCache.get(path);
        	if(sr.get()!=null)
        		bitmap = (Bitmap)sr.get();
        	else {
        		softCache.remove(path);
			}
        }
        return bitmap;
    }
    /**
     * Because entryRemoved moves each dropped bitmap into the soft cache, this releases only the
     * strong references.
     */
    public final synchronized void clearMemCache() {
    	memCache.evictAll();
    }
	/**
	 * Two-pass decode: it reads the bounds first, then does a sampled decode that is scaled so the
	 * shorter side equals targetSize from the photo_target_size dimension. Returns null when the
	 * file cannot be opened or decoded.
	 */
	public final Bitmap decodeThumbnail(String filePath) {
		FileInputStream fis = null;
		BitmapFactory.Options decodeBoundsOpt = new BitmapFactory.Options();
		decodeBoundsOpt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, decodeBoundsOpt);
		float width = decodeBoundsOpt.outWidth;
		float height = decodeBoundsOpt.outHeight;
		// sample by the shorter side against the target size
		int originalSize = (int) ((height < width ? height : width)/targetSize);
		decodeBoundsOpt.inSampleSize = originalSize <= 0 ? 1 : originalSize;
		decodeBoundsOpt.inJustDecodeBounds = false;
		Bitmap thumb = null;
		try {
			fis = new FileInputStream(filePath);
			thumb = BitmapFactory.decodeFileDescriptor(fis.getFD(), null,
					decodeBoundsOpt);
			if (thumb != null) {
				int realWidth = thumb.getWidth();
				int realHeight = thumb.getHeight();
				int suitWidth;
				int suitHeight;
				// In landscape, a decoded 500x375 bitmap gets height 300 and width 500/375*300 =
				// 400, which keeps the aspect ratio.
				if (realWidth > realHeight) {
					suitHeight = targetSize;
					suitWidth = (int) ((float) realWidth / realHeight * suitHeight);
				} else {
					suitWidth =targetSize;
					suitHeight = (int) ((float) realHeight / realWidth * suitWidth);
				}
				Bitmap newThumb = ThumbnailUtils.extractThumbnail(thumb,
						suitWidth, suitHeight);
				// The intermediate is recycled only when a different bitmap came back, since
				// recycling the returned instance would break it.
				if (newThumb != thumb) {
					thumb.recycle();
					thumb = null;
				}
				thumb = newThumb;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			// Empties the memory cache so later decodes have room; thumb keeps whatever was
			// assigned before the error.
			clearMemCache();
		}finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return thumb;

	}
	/**
	 * Interrupts running tasks and forgets pending paths so that later loadBitmap calls can queue
	 * them again on a new pool.
	 */
	public final synchronized void shutdown(){
		if(!executor.isShutdown()&&!executor.isTerminated()){
			executor.shutdownNow();
			pendingKeys.clear();
		}
	}
}
