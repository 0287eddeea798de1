/*
 * Starts image previews for the connected device by one of two routes. On devices reporting
 * version 506 or higher, a ThumbnailTask runs on a new thread and loads the image at a size fitted
 * to maxWidth and maxHeight. On older devices, a download task is submitted to
 * TransferTaskManager2 and watched by a PreviewDownloadListener, which tracks it in
 * pendingDownloads. Failures found here are reported as onBitmapLoaded(null).
 */
package com.priviren.xcloud.util;

import android.text.TextUtils;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.config.Constants;
import com.priviren.xcloud.model.CachedBitmap;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.model.DownloadFile;
import com.priviren.xcloud.services.impl.TransferTaskManager2;
import com.priviren.xcloud.constant.TaskResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ThumbnailLoader {
	/**
	 * Created lazily by getInstance, which is synchronized so concurrent first calls share one
	 * instance.
	 */
	private static ThumbnailLoader instance = null;
	AppSession app;
	/**
	 * Holds DownloadFile entries that PreviewDownloadListener adds and removes; it is a plain
	 * ArrayList with no locking.
	 */
	List pendingDownloads;

	public ThumbnailLoader() {
		pendingDownloads = new ArrayList();
		app = AppSession.getInstance();
	}

	public static synchronized ThumbnailLoader getInstance() {
		if (instance == null) {
			instance = new ThumbnailLoader();
		}
		return instance;
	}

	/**
	 * 根据设备的版本，或者是采用图片缩略图的形式展示图片，或者是采用下载图片的形式展示图片。
	 * 
	 * @param cacheItem
	 *            原始的图片
	 * @param maxWidth
	 *            图片的期望展示宽度
	 * @param maxHeight
	 *            图片的期望展示高度
	 * @param thumbnailCallback
	 *            展示到ImageView中
	 * @param previewCallback
	 *            图片预览下载以及下载状态的回调方法
	 */
	public void loadPreview(CachedBitmap cacheItem, int maxWidth,
			int maxHeight, ThumbnailCallback thumbnailCallback,
			PreviewCallback previewCallback) {
		// A missing item or an empty MD5 cannot be loaded, because the MD5 serves as the remote
		// path below.
		if (cacheItem == null || TextUtils.isEmpty(cacheItem.getMd5())) {
			if (thumbnailCallback != null) {
				thumbnailCallback.onBitmapLoaded(null);
			}
			return;
		}

		Device curConnectedDevice = app.getCurConnectedDevice();
		if (curConnectedDevice == null) {
			if (thumbnailCallback != null) {
				thumbnailCallback.onBitmapLoaded(null);
			}
			return;
		}

		// Both routes use this directory: as the tag passed to the thumbnail task, and as the
		// parent of the downloaded file.
		String saveTo = FileUtils.getCacheDir() + Constants.PREVIEW_CACHE_DIR;
		// 根据设备版本决策，版本号不小于506时执行缩略图方式
		if (curConnectedDevice.getXcloudVersion() >= 506) {
			Logger.debugTagged("newifiJD", "Preview - 使用缩略图预览.");
			String remotePath = cacheItem.getMd5();
			Thread thread = new Thread(new ThumbnailTask(this, remotePath,
					maxWidth, maxHeight, saveTo, thumbnailCallback,
					previewCallback));
			thread.start();
		}
		// 否则采用下载图片的方式进行图片展示预览
		else {
			Logger.debugTagged("newifiJD", "Preview - 使用下载图片进行预览.");
			String remotePath = cacheItem.getMd5();

			DownloadFile item = new DownloadFile();
			item.setRemotePath(remotePath);
			item.setCompleted();
			item.setFileName(cacheItem.getPath());
			item.setDownloadFileSize(cacheItem.getFileSize());
			item.setPaused();

			// Example: an item with path "a.jpg" is saved to the preview cache directory plus
			// "/a.jpg", and the listener matches events by that exact string.
			String localPath = saveTo + File.separator + cacheItem.getPath();
			item.setLocalPath(localPath);
			final File localFile = new File(localPath);

			// Registered before submitTask, so it is already listening when the task is queued.
			TransferTaskManager2
					.addListener(new PreviewDownloadListener(this, remotePath,
							localPath, previewCallback, localFile,
							thumbnailCallback));
			TaskResult result = TransferTaskManager2.submitTask(item,
					app.getContext());

			// SUCCESS and FAILED_TASK_EXISTS both leave the listener waiting for download events;
			// any other result reports a null bitmap straight away.
			if (!TaskResult.SUCCESS.equals(result)
					&& !TaskResult.FAILED_TASK_EXISTS.equals(result)) {
				if (thumbnailCallback != null) {
					thumbnailCallback.onBitmapLoaded(null);
				}
			}
		}
	}
}
