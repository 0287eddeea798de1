/*
 * Keeps scans of local image, video and audio files in step with media changes. onCreate starts a
 * full scan and registers three observers, and each observer debounces changes into a scan of its
 * own kind through startScan. Three static flags record which kinds are scanning: startScan sets
 * them when it starts a ScanThread, onResult clears them when a scan ends, and isScanning reads
 * them. Each connection result also clears image caches and reloads the user's sync directory
 * list. onStart lets an intent request a scan of one kind or of all kinds.
 */
package com.priviren.xcloud.widget.service;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.callback.FinishCallback;
import com.priviren.xcloud.callback.ResultCallback;
import com.priviren.xcloud.callback.SessionProvider;
import com.priviren.xcloud.config.Constants;
import com.priviren.xcloud.constant.FileCategory;
import com.priviren.xcloud.database.SyncDirectoryDao;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.model.Switchable;
import com.priviren.xcloud.services.impl.NativeLibUpdater;
import com.priviren.xcloud.util.FileUtils;
import com.priviren.xcloud.util.ImageLoader;
import com.priviren.xcloud.util.LocalMediaIndex;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.util.SystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class LocalInspectService extends Service implements FinishCallback, ResultCallback {

	/**
	 * Set to the pictures directory in each onCreate; it is static, so it can be read without a
	 * service instance.
	 */
	public static String cachePath;

	/**
	 * 媒体扫描类型
	 */
	public static String scanFileTypeKey = "scanFileType";

	/**
	 * 本地图片扫描标签
	 */
	private static volatile boolean imageScanning = false;

	/**
	 * 本地视频扫描标签
	 */
	private static volatile boolean videoScanning = false;

	/**
	 * 本地音频扫描标签
	 */
	private static volatile boolean audioScanning = false;
	private Switchable configSettings;
	/**
	 * Session singleton. When it is null, onCreate returns before any scan or registration, and
	 * onFinish does nothing.
	 */
	private AppSession appCore;
	/**
	 * 扫描线程
	 */
	private ScanThread scanThread;
	/**
	 * 扫描线程列表
	 */
	@SuppressWarnings({ "rawtypes" })
	private Map scanThreadsByType = new HashMap();

	/**
	 * Cache of the switch codes built by mapFileTypeOrdinals, indexed by FileCategory ordinal.
	 */
	private static int[] fileTypeIndexMap;
	/**
	 * 上下文
	 */
	Context context;
	/**
	 * User id whose sync directory list was last loaded. It starts at 0 and changes only after a
	 * successful DAO query.
	 */
	private long lastMediaVersion;
	/**
	 * 消息处理器
	 */
	private Handler handler;
	/**
	 * 音频扫描
	 */
	private ContentObserver audioObserver;
	/**
	 * 图片扫描
	 */
	private ContentObserver imageObserver;
	/**
	 * 视频扫描
	 */
	private ContentObserver videoObserver;

	/**
	 * Debounce timers, one per media kind. They are package-private so each observer can replace
	 * its own and each scan task can cancel it after firing; onDestroy cancels all three.
	 */
	Timer imageTimer;

	Timer videoTimer;

	Timer audioTimer;

	/**
	 * 扫描延迟（毫秒）
	 */
	long debounceDelayMs = 600;

	/**
	 * 开启扫描动作
	 * 
	 * @param type
	 *            扫描类型
	 */
	final synchronized void startScan(final FileCategory type) {
		// Synchronized with onResult, so a finishing scan cannot clear a flag between a thread's
		// start and the setting of that flag. A null type does nothing, and categories with code 0
		// or 4–7 match no case and are ignored.
		if (null != type) {
			switch (mapFileTypeOrdinals()[type.ordinal()]) {
			case 1:
				// While an image scan runs, the request is dropped. Otherwise a new thread is
				// appended to the per-type list, whose head onResult removes when a scan ends.
				if (!imageScanning) {
					@SuppressWarnings("unchecked")
					List<ScanThread> threadsByType = (List<ScanThread>) scanThreadsByType
							.get(type);
					if (null == threadsByType) {
						threadsByType = new ArrayList<ScanThread>();
						this.scanThreadsByType.put(type, threadsByType);
					}
					ScanThread scanStore = new ScanThread(this, type);
					threadsByType.add(scanStore);
					scanStore.start();
					imageScanning = true;
				}
				break;
			case 2:
				if (!audioScanning) {
					@SuppressWarnings("unchecked")
					List<ScanThread> threadsByType = (List<ScanThread>) scanThreadsByType
							.get(type);
					if (null == threadsByType) {
						threadsByType = new ArrayList<ScanThread>();
						this.scanThreadsByType.put(type, threadsByType);
					}
					ScanThread scanStore = new ScanThread(this, type);
					threadsByType.add(scanStore);
					scanStore.start();
					audioScanning = true;
				}
				break;
			case 3:
				if (!videoScanning) {
					@SuppressWarnings("unchecked")
					List<ScanThread> threadsByType = (List<ScanThread>) scanThreadsByType
							.get(type);
					if (null == threadsByType) {
						threadsByType = new ArrayList<ScanThread>();
						this.scanThreadsByType.put(type, threadsByType);
					}
					ScanThread scanStore = new ScanThread(this, type);
					threadsByType.add(scanStore);
					scanStore.start();
					videoScanning = true;
				}
				break;
			case 8:
				// A full scan starts only when no kind is scanning. A still-alive full-scan thread
				// is refreshed rather than replaced; this thread lives in scanThread, not in the
				// per-type lists.
				if (!isScanning()) {
					if (this.scanThread != null && this.scanThread.isAlive()) {
						this.scanThread.refresh();
					} else {
						this.scanThread = new ScanThread(this, FileCategory.NONE);
						// All three flags are set before start, so no per-kind scan is queued
						// while the full scan runs.
						imageScanning = true;
						videoScanning = true;
						audioScanning = true;
						this.scanThread.start();
					}
				}
				break;
			}
		}
	}

	/**
	 * 判断是否正在扫描本地媒体文件
	 * 
	 * @return
	 */
	public static synchronized boolean isScanning() {
		// True if any kind is scanning. Because the flags are static, this covers every service
		// instance, and onDestroy leaves the flags unchanged.
		return audioScanning || imageScanning || videoScanning;
	}

	/**
	 * 映射FileCategory值
	 * 
	 * @return
	 */
	private static int[] mapFileTypeOrdinals() {
		// Builds the code array once: IMAGE 1, AUDIO 2, VIDEO 3, DOCUMENT 4, INSTALLPACKAGE 5, ZIP
		// 6, TORRENT 7, NONE 8. Any other constant keeps 0. Concurrent first calls may each build
		// an equal array, and the last one stored is kept.
		int[] ordinals = fileTypeIndexMap;
		if (ordinals == null) {
			ordinals = new int[FileCategory.values().length];
			// A NoSuchFieldError for an absent enum constant just leaves that entry at 0.
			try {
				ordinals[FileCategory.AUDIO.ordinal()] = 2;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				ordinals[FileCategory.DOCUMENT.ordinal()] = 4;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				ordinals[FileCategory.IMAGE.ordinal()] = 1;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				ordinals[FileCategory.INSTALLPACKAGE.ordinal()] = 5;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				ordinals[FileCategory.NONE.ordinal()] = 8;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				ordinals[FileCategory.TORRENT.ordinal()] = 7;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				ordinals[FileCategory.VIDEO.ordinal()] = 3;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				ordinals[FileCategory.ZIP.ordinal()] = 6;
			} catch (NoSuchFieldError ignored) {
			}
			fileTypeIndexMap = ordinals;
		}

		return ordinals;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFinish(Device device, boolean connected) {
		// Clears the online-play image cache directory if it exists, then clears the ImageLoader
		// cache. It queries the sync directories only for a new user id. Example: with
		// lastMediaVersion 0 and user 42, the list is loaded and 42 is recorded; a later call for
		// user 42 skips the query.
		if (this.appCore != null) {
			String cacheDir = new StringBuilder(String.valueOf(FileUtils.getCacheDir())).append(File.separator)
					.append(Constants.onlinePlayImageCacheDir).toString();
			if (new File(cacheDir).exists()) {
				Logger.debugTagged("newifiJD", " * 清理在线播放图片缓存结果：".
						concat(String.valueOf(FileUtils.clearDirectory(cacheDir))));
			}
			ImageLoader.getInstance(this.context).clearCache();

			long userId = this.appCore.getUser().getId();
			if (this.lastMediaVersion != userId) {
				List syncList = null;
				SyncDirectoryDao syncDirectoryDao = null;
				try {
					syncDirectoryDao = new SyncDirectoryDao(this);
					syncList = syncDirectoryDao.listSyncDirectories(userId);
					this.lastMediaVersion = userId;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (syncDirectoryDao != null)
						syncDirectoryDao.close();
				}
				// If the DAO call failed, syncList is still null and null is stored in the
				// session; lastMediaVersion is left as it was, so the load is retried next time.
				this.appCore.setSyncDirectoryList(syncList);
			}
		}
	}

	@Override
	public synchronized void onResult(boolean stop, FileCategory type) {
		// When stop is true, all flags are cleared at once. Otherwise the oldest queued thread of
		// the finished kind is removed, and its flag clears only if the list is then empty or
		// absent; for example, a one-thread list empties, so the flag goes false. NONE (code 8)
		// and codes 0 or 4–7 fall to default and clear all three flags.
		if (!stop) {
			switch (mapFileTypeOrdinals()[type.ordinal()]) {
			case 1:
				List<ScanThread> imagesScanThreads = (List<ScanThread>) this.scanThreadsByType
						.get(type);
				if ((null != imagesScanThreads)
						&& (!imagesScanThreads.isEmpty())) {
					imagesScanThreads.remove(0);
				}
				if ((null == imagesScanThreads)
						|| (imagesScanThreads.isEmpty())) {
					imageScanning = false;
				}
				break;
			case 3:
				List<ScanThread> videoScanThreads = (List<ScanThread>) this.scanThreadsByType
						.get(type);
				if ((null != videoScanThreads)
						&& (!videoScanThreads.isEmpty())) {
					videoScanThreads.remove(0);
				}
				if ((null == videoScanThreads)
						|| (videoScanThreads.isEmpty())) {
					videoScanning = false;
				}
				break;
			case 2:
				List<ScanThread> audioScanThreads = (List<ScanThread>) this.scanThreadsByType
						.get(type);
				if ((null != audioScanThreads)
						&& (!audioScanThreads.isEmpty())) {
					audioScanThreads.remove(0);
				}
				if ((null == audioScanThreads)
						|| (audioScanThreads.isEmpty())) {
					audioScanning = false;
				}
				break;
			default:
				imageScanning = false;
				audioScanning = false;
				videoScanning = false;
			}
		} else {
			imageScanning = false;
			audioScanning = false;
			videoScanning = false;
		}
		Logger.debugTagged("newifiJD", "isImageScanning = " + imageScanning
				+ ", isVideoScanning = " + videoScanning 
				+ ", isAudioScanning = " + audioScanning);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; requests arrive through onStart intents and registered
		// callbacks.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Set first because each observer reads service.context in onChange.
		this.context = this;
		cachePath = SystemUtils.getPicturesDir(context);
		// Bound to the looper of the thread running onCreate; the observers deliver onChange
		// through it.
		this.handler = new ServiceHandler(this);
		this.audioObserver = new AudioObserver(this, handler);
		this.imageObserver = new ImageObserver(this, handler);
		this.videoObserver = new VideoObserver(this, handler);

		this.appCore = AppSession.getInstance();
		if (this.appCore == null)
			return;
		Logger.debugTagged("newifiJD", "LocalInspectService 启动....");

		if (configProvider != null)
			this.configSettings = configProvider.getCurrentTask();
		if (this.configSettings != null)
			;
		LocalMediaIndex.getInstance().addListener(this);

		startScan(FileCategory.NONE);

		ContentResolver contentResolver = getContentResolver();

		// Passing true also reports changes under descendant URIs, such as single media items.
		contentResolver.registerContentObserver(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
				this.imageObserver);
		contentResolver.registerContentObserver(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true,
				this.videoObserver);
		contentResolver.registerContentObserver(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true,
				this.audioObserver);
		this.appCore.addConnectionListener(this);

		NativeLibUpdater.getInstance().checkOnWifi();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.debugTagged("newifiJD", "* Info: LocalInspectService on destroy.");

		if (this.configSettings != null) ;

		// Drops the per-type thread lists; running threads are not interrupted here.
		if (scanThreadsByType != null)
			scanThreadsByType.clear();

		ContentResolver contentResolver = getContentResolver();

		contentResolver.unregisterContentObserver(this.imageObserver);
		contentResolver.unregisterContentObserver(this.videoObserver);
		contentResolver.unregisterContentObserver(this.audioObserver);
		if (imageTimer != null)
			imageTimer.cancel();
		if (videoTimer != null)
			videoTimer.cancel();
		if (audioTimer != null)
			audioTimer.cancel();
		LocalMediaIndex.getInstance().removeListener(this);
		if (this.appCore != null)
			this.appCore.removeConnectionListener(this);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// Maps the scanFileTypeKey extra to a scan: "all" starts a full scan, and "image", "video"
		// or "audio" starts a scan of that kind. A missing or other value starts nothing.
		if (intent != null) {
			String fileType = intent.getStringExtra(scanFileTypeKey);
			if ("all".equals(fileType)) {
				startScan(FileCategory.NONE);
			} else if ("image".equals(fileType)) {
				startScan(FileCategory.IMAGE);
			} else if ("video".equals(fileType)) {
				startScan(FileCategory.VIDEO);
			} else if ("audio".equals(fileType)) {
				startScan(FileCategory.AUDIO);
			}
		}

		if ((this.configSettings == null) || (!this.configSettings.isEnabled()))
			;
	}

	private static SessionProvider configProvider;
}
