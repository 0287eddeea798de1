/*
 * Singleton that turns image paths, remote or local, into drawables on one worker thread.
 * loadAsync first looks in a memory map of SoftReferences keyed by path, size and effect; on a
 * miss it submits an ImageLoadTask with the callback and returns null. downloadImage writes the
 * image to a randomly named file, over HTTP or through CorrespondenceHelper, records it in the
 * disk-cache DAO and decodes it. applyEffect derives grayscale, rounded or reflected variants.
 */
package com.priviren.xcloud.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.priviren.xcloud.callback.IconCallback;
import com.priviren.xcloud.config.Constants;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.database.CacheFileDao;
import com.priviren.xcloud.model.CacheEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {

	/**
	 * Read and written only under the ImageLoader class lock in getInstance.
	 */
	private static ImageLoader instance = null;

	static final int DEFAULT_THUMBNAIL_WIDTH = 100;

	private ExecutorService executor;
	CacheFileDao diskCache = null;

	/**
	 * Values are SoftReference<Drawable> behind a raw type, so loadAsync must cast them; each
	 * single call is synchronized, but containsKey followed by get is two separate steps.
	 */
	public Map memoryCache = Collections.synchronizedMap(new HashMap());
	

	/**
	 * Concurrent first calls build one instance, and later calls ignore their context argument.
	 */
	public final static ImageLoader getInstance(final Context context) {
		synchronized (ImageLoader.class) {
			if (instance == null)
				instance = new ImageLoader(context);
			return instance;
		}
	}

	/**
	 * A pool of one thread runs queued loads one at a time, in submission order.
	 */
	private ImageLoader(Context context) {
		// 启动一个线程
		executor = Executors.newFixedThreadPool(1);
		diskCache = new CacheFileDao(context);
	}

	

	/**
	 * The key has no effect suffix, so it matches only entries for NONE or no effect; for example,
	 * "/a.jpg" with 100 and 100 gives "/a.jpg100100".
	 */
	private boolean isCachedAt(String path, int width, int height) {
		return memoryCache.containsKey(path + width + height);
	}

	/**
	 * The memory cache holds processed images, so its key adds the effect to the path and size.
	 * NONE and null share the plain key.
	 */
	static String memoryKey(String path, int width, int height, ImageEffect effect) {
		// Example: "/a.jpg", 340, 340 and ROUND_CORNER give "/a.jpg340340ROUND_CORNER".
		return path + width + height + (effect == null || effect == ImageEffect.NONE ? "" : effect.name());
	}

	/**
	 * 待特效的加载
	 */
	public final Drawable loadImageWithEffect(final String imagePath,
			final IconCallback view, final ImageEffect imageEffect) {
		return loadScaled(imagePath, view, imageEffect, 340, 340);
	}
	
	/**
	 * 尺寸加载
	 */
	public final Drawable loadImage(final String imagePath,
			final IconCallback view) {
		// 100 by 100 equals DEFAULT_THUMBNAIL_WIDTH, so isCached sees entries from these loads but
		// not from the 340 by 340 effect loads.
		return loadScaled(imagePath, view, null, 100, 100);
	}

	/**
	 * 按指定的长度和宽度进行加载
	 * @param imagePath 图片路径
	 * @param view 回调
	 * @param effect 效果
	 * @param width 宽度
	 * @param height 高度
	 */
	private Drawable loadScaled(String imagePath, IconCallback view,
			final ImageEffect effect, int width, int height) {
		return loadAsync(imagePath, view, effect, null, width, height, null);
	}

	/**
	 * 待特效的以及保存位置的加载
	 * @param imagePath 图片路径
	 * @param callback 回调
	 * @param effect 效果
	 * @param storePath 保存路径
	 */
	public final Drawable loadAsync(String imagePath, IconCallback callback,
			ImageEffect effect, String storePath, int width, int height,
			ImageLoadListener imgListener) {
		// 如果已经包括了高宽相同的图片
		String cacheKey = memoryKey(imagePath, width, height, effect);
		if (memoryCache.containsKey(cacheKey)) {
			SoftReference<Drawable> d = (SoftReference<Drawable>) memoryCache
					.get(cacheKey);
			// A key that is present but holds a null or GC-cleared reference counts as a miss and
			// falls through to a new load.
			Drawable cached = d == null ? null : d.get();
			if (cached != null) {
				return cached;
			}

		}
		// This block shares its lock with shutdown(), so a restart and submit cannot interleave
		// with stopping the pool.
		synchronized (this) {
			if (executor.isShutdown() || executor.isTerminated())
				executor = Executors.newFixedThreadPool(1);
			executor.submit(new ImageLoadTask(this, imagePath, width, height,
					storePath, imgListener, effect, callback));
		}
		// Null means the load was only queued, not that it failed.
		return null;
	}

	/**
	 * 下载流
	 * @param imgUrl 图片地址
	 * @param cachePath 存储路径
	 * @param remote 是否网络方式下载，true表示网络，false表示本地
	 * @param imgWidth 宽度
	 * @param imgHeight 高度
	 * @param listener 监听事件
	 */
	protected final Drawable downloadImage(String imgUrl, String cachePath,
			boolean remote, int imgWidth, int imgHeight, ImageLoadListener listener) {
		Drawable drawable = null;
		FileOutputStream fos = null;
		InputStream is = null;
		HttpURLConnection urlConnection = null;
		// Without a cachePath, the file goes under the root path's image cache directory.
		String cPath = FileUtils.getRootPath()+Constants.IMAGE_CACHE_DIR;
		cPath = TextUtils.isEmpty(cachePath)?cPath:cachePath;
		File fileFolder = new File(cPath);
		if (!fileFolder.exists()) {
			fileFolder.mkdirs();
		}
		// A random UUID name keeps repeated downloads of the same URL in separate files; only the
		// disk-cache entry links the key to this file.
		String filePath = fileFolder + File.separator + UUID.randomUUID().toString();
		File file = new File(filePath);
		boolean ret = false;
		if (remote) {
			try {
				fos = new FileOutputStream(file);
				URL u = new URL(imgUrl);
				urlConnection = (HttpURLConnection) u.openConnection();
				urlConnection.setDoInput(true);
				urlConnection.connect();
				// 已读取的字节数
				long countRead = 0;
				// HttpURLConnection gives -1 when the length is unknown, and that value reaches
				// onProgress as totalSize.
				long totalSize = urlConnection.getContentLength();
				if (listener != null)
					listener.onStart(imgUrl);
				is = urlConnection.getInputStream();
				byte[] block = new byte[1024];
				int len = 0;
				long old=System.currentTimeMillis();
				while ((len = is.read(block)) > 0) {
					fos.write(block, 0, len);

					countRead += len;
					//限制进度回调的间隔
					if(listener!=null){
						long current=System.currentTimeMillis();
						// Progress is reported at most once every 50 ms. The last chunk may never
						// be reported; onComplete marks the end.
						if (current - old >= 50) {
							listener.onProgress(imgUrl, totalSize, countRead);
							old = current;
						}
					}
				}
				if (listener != null)
					listener.onComplete(imgUrl);
				// This is set only when the whole stream was copied without an exception; the
				// finally block may still clear it.
				ret=true;
			} catch (Exception ex) {
				if (listener != null)
					listener.onError();
				ex.printStackTrace();
			} finally {
				if (urlConnection != null)
					urlConnection.disconnect();
				if (is != null)
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				// The empty-file check runs only if the output stream was opened; a 0-byte
				// response deletes the file and makes the method return null.
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// 空文件删除并视为失败
					if (file.exists()) {

						if (file.length() == 0) {
							file.delete();
							ret = false;
						}
					}
				}
			}
		}else{
			// Local fetches skip the empty-file check above. The result depends only on what
			// downloadThumbnail returns.
			ret = CorrespondenceHelper.downloadThumbnail(imgUrl,filePath,imgWidth,imgHeight,listener);
		}
		if (ret) {
			// Like isCachedAt, the disk key has no effect suffix: "/a.jpg" with 100 and 100
			// becomes "/a.jpg100100".
			CacheEntry th = new CacheEntry(imgUrl + String.valueOf(imgWidth)
					+ String.valueOf(imgHeight));
			th.setFilePath(filePath);
			diskCache.insertCacheFile(th);
			// If decoding gives null, toDrawable returns null even though the cache entry is
			// already stored.
			drawable = BitmapUtils.toDrawable(BitmapDecoder.decodeFile(filePath));
		}
		return drawable;
	}

	/**
	 * A null drawable returns null and a null effect acts as NONE; the drawable must wrap a Bitmap
	 * for the cast in toBitmap.
	 */
	static Drawable applyEffect(final Drawable drawable, ImageEffect imageEffect) {
		if (drawable == null)
			return null;
		if (imageEffect == null) {
			imageEffect = ImageEffect.NONE;
		}
		Drawable effectedDrawable = null;
		Bitmap srcBitmap = BitmapUtils.toBitmap(drawable);
		// Effect constants not listed here leave the result null.
		switch (imageEffect) {
		case NONE:
			effectedDrawable = drawable;
			break;
		case BLACK_WHITE:
			effectedDrawable = BitmapUtils
					.toDrawable(BitmapUtils.toGrayscale(srcBitmap));
			break;
		case ROUND_CORNER:
			effectedDrawable = BitmapUtils.toDrawable(BitmapUtils
					.roundCorners(srcBitmap));
			break;
		case BLACK_WHILE_AND_ROUND_CORNER:
			effectedDrawable = BitmapUtils.toDrawable(BitmapUtils
					.roundCorners(BitmapUtils.toGrayscale(srcBitmap)));
			break;
		// 阴影效果
		case REFLECT_SHADOW:
			int reflectionGap = 4;
			int w = srcBitmap.getWidth();
			int h = srcBitmap.getHeight();

			Matrix matrix = new Matrix();
			matrix.preScale(1, -1);

			// For a 200-pixel-high source, rows 100 to 199 are flipped into a 100-pixel strip, and
			// the output is 300 pixels high.
			Bitmap reflectionBitmap = Bitmap.createBitmap(srcBitmap, 0, h / 2,
					w, h / 2, matrix, false);

			Bitmap withReflectionBitmap = Bitmap.createBitmap(w, h + h / 2,
					Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(withReflectionBitmap);
			canvas.drawBitmap(srcBitmap, 0, 0, null);

			// draw space
			Paint defaultPaint = new Paint();
			// The 4-pixel gap below the source is filled by a default Paint, which is opaque
			// black.
			canvas.drawRect(0, h, w, h + reflectionGap, defaultPaint);

			// draw reflection image
			canvas.drawBitmap(reflectionBitmap, 0, h + reflectionGap, null);

			// The overlay fades from partly opaque white to transparent; the strip is drawn from y
			// = 204, so its last 4 rows fall past the 300-pixel edge.
			Paint paint = new Paint();
			LinearGradient shader = new LinearGradient(0, srcBitmap.getHeight(),
					0, withReflectionBitmap.getHeight() + reflectionGap,
					0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);
			paint.setShader(shader);
			// Draw a rectangle using the paint with our linear gradient
			canvas.drawRect(0, h, w, withReflectionBitmap.getHeight()
					+ reflectionGap, paint);

			effectedDrawable = BitmapUtils.toDrawable(withReflectionBitmap);
			break;
		}// end switch
		return effectedDrawable;
	}

	/**
	 * 清楚缓存
	 */
	public final void clearCache() {
		memoryCache.clear();
	}

	/**
	 * Only the 100 by 100 entry without an effect is checked.
	 */
	public final boolean isCached(final String imagePath) {
		return isCachedAt(imagePath, DEFAULT_THUMBNAIL_WIDTH,
				DEFAULT_THUMBNAIL_WIDTH);
	}

	/**
	 * shutdownNow drops queued loads and interrupts the running one; the next loadAsync creates a
	 * new pool.
	 */
	public final synchronized void shutdown() {
		if (!executor.isShutdown() && !executor.isTerminated()) {
			executor.shutdownNow();
		}
	}

}
