/*
 * Static helpers for device and system work: turning URIs into file paths, adding and removing
 * files in the MediaStore image, audio and video tables, reading network details (local IPv4
 * address, DHCP settings, MAC address, WiFi SSID), reading screen and density values, and shutting
 * the app down. Many helpers read the shared AppSession for its context, activity or network type.
 * The MAC address and the picture and camera directories are kept in static fields after the first
 * successful lookup. The directory lookups go through getPathFromUri, and getLocalIpAddress falls
 * back to getDhcpConfig, which formats addresses with ipIntToString.
 */
package com.priviren.xcloud.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.R;
import com.priviren.xcloud.constant.FileCategory;
import com.priviren.xcloud.constant.Language;
import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.model.DhcpInfo2;
import com.priviren.xcloud.services.impl.DLNAControlServiceImpl;
import com.priviren.xcloud.widget.service.LocalInspectService;
import com.priviren.xcloud.widget.service.MediaPlaybackService;
import com.priviren.xcloud.widget.service.NetTransmissionService;
import com.priviren.xcloud.widget.service.ScanFileService;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 系统公共类
 * 
 */
public final class SystemUtils {

	/**
	 * MAC address after separator replacement; empty means it has not been read yet or WiFi
	 * reported none.
	 */
	private static String cachedMacAddress = "";
	/**
	 * Separator used to build cachedMacAddress; a call with a different separator reads the
	 * address again.
	 */
	private static String cachedMacKey = "";
	/**
	 * Directories found by getPicturesDir and getCameraDir; once non-empty they are returned
	 * without another MediaStore round trip.
	 */
	private static String cachedPicturesDir = "";
	private static String cachedCameraDir = "";
	
	/**
	 * ip int转String
	 * 
	 * @param ip
	 * @return
	 */
	private static String ipIntToString(int ip) {
		// The low byte is written first, so an int holding the first octet in its low byte is
		// printed in order; for example 0x0101A8C0 gives 192.168.1.1.
		StringBuilder sb = new StringBuilder();
		sb.append(ip & 0xFF).append('.');
		// Shifts the next octet into the low byte for the following mask.
		ip >>>= 8;
		sb.append(ip & 0xFF).append('.');
		ip >>>= 8;
		sb.append(ip & 0xFF).append('.');
		ip >>>= 8;
		sb.append(ip & 0xFF);
		return sb.toString();
	}

	/**
	 * 从Uri获取真实路径
	 * 
	 * @param uri
	 * @param ctx
	 * @return
	 */
	public static final String getPathFromUri(Uri uri, Context ctx) {
		// A null URI returns null.
		String path = null;
		if (uri == null) {
			return path;
		}
		String url = uri.toString();
		if (url.startsWith("file://")) {
			path = uri.getPath();
			if (TextUtils.isEmpty(path)) {
				path = url.replaceFirst("file://", "").replaceAll("%20", " ");
			}
			return path;
		}
		Cursor cursor = null;
		try {
			// Other URIs are resolved by asking their content provider for the DATA column of the
			// first row; a failed query, or reading from a cursor with no rows, throws, the
			// exception is caught and path stays null.
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = ctx.getContentResolver().query(uri, proj, null, null, null);
			if (cursor != null) {
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				path = cursor.getString(column_index);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed on every path, including after an exception.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return path;
	}

	/**
	 * 设备mac地址
	 * 
	 * @param partSp
	 *            mac地址中的":"将替换成这个字符串
	 * @param ctx
	 * @return
	 */
	public static String getMacAddress(String partSp, Context ctx) {
		// WiFi is consulted only when nothing is cached or the separator differs from the cached
		// one; otherwise the stored string is returned, even with a null ctx.
		if (TextUtils.isEmpty(cachedMacAddress) || !cachedMacKey.equals(partSp)) {
			if (ctx != null) {
				WifiManager wifiMgr = (WifiManager) ctx
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifiMgr.getConnectionInfo();
				if (info != null) {
					// Each ':' is replaced by partSp, so aa:bb:cc:dd:ee:ff with '-' becomes
					// aa-bb-cc-dd-ee-ff; a null or empty address is kept as it came.
					cachedMacAddress = info.getMacAddress();
					cachedMacKey = partSp;
					if (!TextUtils.isEmpty(cachedMacAddress)) {
						cachedMacAddress = cachedMacAddress.replaceAll(":", partSp);
					}
				}
			}
		}
		return cachedMacAddress;
	}

	/**
	 * 关闭键盘
	 * 
	 * @param activity
	 */
	public static void hideKeyboard(Activity activity) {
		// Any failure, such as no focused view, is swallowed, and the call then does nothing.
		try {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	/**
	 * 创建快捷方式
	 * 
	 * @param context
	 *            上下文
	 * @param activityName
	 *            需要快捷打开的activity
	 */
	public static void createShortcut(Context context, String activityName) {
		// Nothing is sent without a context or an activity name.
		if (null == context || TextUtils.isEmpty(activityName)) {
			return;
		}
		/* Intent来描述添加行为 */
		final String actionAddShortCut = "com.android.launcher.action.INSTALL_SHORTCUT";
		// The broadcast asks the launcher to add a home-screen icon named after the app.
		Intent addShortcutIntent = new Intent(actionAddShortCut);
		// 快捷方式的标题
		String shortCutName = context.getString(R.string.app_name);
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortCutName);
		// Asks the launcher not to add a second icon when one already exists.
		addShortcutIntent.putExtra("duplicate", false);

		/* 要快捷打开的程序的“意图” */
		// 程序入口，这是一个对象，将要打开的“意图”.
		ComponentName name = new ComponentName(context.getPackageName(),
				activityName);
		// The shortcut starts the named activity of this package as a launcher entry in a new
		// task, resetting that task if needed.
		Intent shortCutIntent = new Intent(Intent.ACTION_MAIN).setComponent(name);
		shortCutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortCutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		// 行为
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);
		/* 快捷方式的图标 */
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
				.fromContext(context, R.drawable.launcher);
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

		// The method reports nothing back; whether the icon appears is decided by the receiving
		// launcher.
		context.sendBroadcast(addShortcutIntent);
	}

	/**
	 * 退出APP
	 * 
	 * @param ctx
	 * @param restart
	 */
	public static void exitApp(Context ctx, boolean restart) {
		// Order of steps: cleanup listeners are cleared, then, only with restart, background
		// services are stopped and the connection closed, then for both modes playback, DLNA,
		// notifications and activities are shut down, and with restart the process ends last.
		AppSession.getInstance().clearCleanupListeners();
		if (restart) {
			// With restart, NetTransmissionService first receives an intent with action "11" and
			// is then stopped along with the other two background services.
			Intent intent = new Intent(ctx, NetTransmissionService.class);
			intent.setAction("11");
			ctx.startService(intent);
			ctx.stopService(new Intent(ctx, LocalInspectService.class));
			ctx.stopService(new Intent(ctx, NetTransmissionService.class));
			ctx.stopService(new Intent(ctx, ScanFileService.class));
			// When the session flag is set, the third-party manager is initialized on the main
			// thread through SdkInitTask.
			if (AppSession.getInstance().isUseThunderInHttp()) {
				MainThreadUtils.runOnMainThread(AppSession.getInstance()
						.getMainHandler(), new SdkInitTask());
			}
			CorrespondenceHelper.disconnect(ctx);
		}
		// The first-run flag is marked done on every exit, so later calls find it already done.
		if (AppSession.getInstance().isFirstRun()) {
			AppSession.getInstance().markFirstRunDone();
		}
		ctx.stopService(new Intent(ctx, MediaPlaybackService.class));
		
		// DLNA control is unbound only while it is bound.
		if(DLNAControlServiceImpl.getInstance().isBound()){
			DLNAControlServiceImpl.getInstance().unbind();
		}

		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();//取消所有通知栏
		// Finishes every activity the session tracks and empties that list.
		finishAllActivities();
		
		// With restart, restartPackage and killProcess are tried, and System.exit(0) is reached if
		// they throw; without restart the method returns with the process still running.
		if (restart) {
			try {
				ActivityManager activityMgr = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
				activityMgr.restartPackage(ctx.getPackageName());
				android.os.Process.killProcess(android.os.Process.myPid());
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.exit(0);
		}
	}

	/**
	 * 添加到媒体库
	 * 
	 * @param file
	 * @return
	 */
	public static final boolean addToMediaStore(File file) {
		Cursor cursor = null;
		boolean isAdded = false;
		try {
			// Returns false for a null or empty file (length 0, which also covers a missing file)
			// or when the session has no context.
			if (null == file || file.length() == 0L
					|| AppSession.getInstance().getContext() == null) {
				return isAdded;
			}

			Uri uri = null;
			// The file name's category picks the MediaStore table and its column names; any
			// category other than image, audio or video leaves uri null and the method returns
			// false.
			FileCategory type = FileCategory.fromFileName(file.getName());
			String size = null, title = null, date_added = null, date_modified = null;
			String data = null, displayname = null, mime_type = null;
			switch (type) {
			case IMAGE:
				uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				size = MediaStore.Images.Media.SIZE;
				title = MediaStore.Images.Media.TITLE;
				date_added = MediaStore.Images.Media.DATE_ADDED;
				date_modified = MediaStore.Images.Media.DATE_MODIFIED;
				displayname = MediaStore.Images.Media.DISPLAY_NAME;
				data = MediaStore.Images.Media.DATA;
				mime_type = MediaStore.Images.Media.MIME_TYPE;
				break;

			case AUDIO:
				uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				size = MediaStore.Audio.Media.SIZE;
				title = MediaStore.Audio.Media.TITLE;
				date_added = MediaStore.Audio.Media.DATE_ADDED;
				date_modified = MediaStore.Audio.Media.DATE_MODIFIED;
				displayname = MediaStore.Audio.Media.DISPLAY_NAME;
				data = MediaStore.Audio.Media.DATA;
				mime_type = MediaStore.Audio.Media.MIME_TYPE;
				break;

			case VIDEO:
				uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				size = MediaStore.Video.Media.SIZE;
				title = MediaStore.Video.Media.TITLE;
				date_added = MediaStore.Video.Media.DATE_ADDED;
				date_modified = MediaStore.Video.Media.DATE_MODIFIED;
				displayname = MediaStore.Video.Media.DISPLAY_NAME;
				data = MediaStore.Video.Media.DATA;
				mime_type = MediaStore.Video.Media.MIME_TYPE;
				break;

			}

			// A row whose DATA column equals the absolute path already counts as added, so
			// repeated calls do not insert duplicates.
			if (uri != null) {
				cursor = AppSession.getInstance().getContext()
						.getContentResolver()
						.query(uri, null, data + "=?", new String[] { file.getAbsolutePath() }, null);
				if (cursor != null && cursor.moveToNext()) {
					isAdded = true;
				} else {

					// Otherwise a new row is inserted with size, display name and title from the
					// file and the MIME type from FileUtils.
					ContentValues cvs = new ContentValues();
					cvs.put(data, file.getAbsolutePath());
					cvs.put(size, file.length());
					cvs.put(displayname, file.getName());
					cvs.put(title, file.getName());
					// MediaStore dates are in seconds, so milliseconds are divided by 1000 (5,250
					// ms gives 5); added and modified get the same value.
					long nowSeconds = System.currentTimeMillis() / 1000L;
					cvs.put(date_added, nowSeconds);
					cvs.put(date_modified, nowSeconds);
					cvs.put(mime_type, FileUtils.getMimeType(file));
					Uri insertUri = AppSession.getInstance().getContext()
							.getContentResolver().insert(uri, cvs);
					// Success means the provider returned a URI for the new row.
					if (insertUri != null) {
						isAdded = true;
					}
				}
			}
		} catch (Exception e) {
			// Any error in the query or insert gives false.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return isAdded;
	}

	/**
	 * 从媒体库删除
	 * 
	 * @param path
	 * @return
	 */
	public static final boolean removeFromMediaStore(String path) {
		// Returns false for an empty path or when the session has no context.
		if (TextUtils.isEmpty(path)
				|| AppSession.getInstance().getContext() == null) {
			return false;
		}
		// The file name taken from the path by FileUtils decides the category, as in
		// addToMediaStore.
		String fileName = FileUtils.getFileName(path, File.separator);
		int result = 0;
		boolean isDeleted = false;
		Uri uri = null;
		String data = null;
		FileCategory type = FileCategory.fromFileName(fileName);

		switch (type) {
		case IMAGE:
			uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			data = MediaStore.Images.Media.DATA;
			break;

		case AUDIO:
			uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			data = MediaStore.Audio.Media.DATA;
			break;

		case VIDEO:
			uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			data = MediaStore.Video.Media.DATA;
			break;

		}

		try {
			if (uri != null) {
				// Deletes every row of the matching table whose DATA equals the exact path; true
				// only if at least one row was removed, and other categories delete nothing.
				result = AppSession.getInstance().getContext().getContentResolver()
						.delete(uri, data + "=?", new String[] { path });
			}
			if (result > 0) {
				isDeleted = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isDeleted;
	}

	public static int getScreenWidth() {
		// Width comes from the session's current activity and is 0 when there is none.
		if (AppSession.getInstance().getActivity() != null) {
			return AppSession.getInstance().getActivity().getWindowManager()
					.getDefaultDisplay().getWidth();
		} else {
			return 0;
		}
	}

	public static int dpToPx(Context context) {
		// Converts a fixed 10 dp to pixels, rounding by adding 0.5 before truncation: density 1.5
		// gives 15.5, returned as 15.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (10 * scale + 0.5f);
	}

	public static int spToPx(Context context, float spValue) {
		// Scales by the font density and rounds: scaledDensity 1.5 and 14 sp give 21.5, returned
		// as 21.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (fontScale * spValue + 0.5f);
	}

	public static int getScreenHeight() {
		// Same as getScreenWidth but for height; 0 without an activity.
		if (AppSession.getInstance().getActivity() != null) {
			return AppSession.getInstance().getActivity().getWindowManager()
					.getDefaultDisplay().getHeight();
		} else {
			return 0;
		}
	}

	public static Drawable getApkIcon(Context context, String apkPath) {
		Drawable icon = null;
		try {
			// Parses an APK file that need not be installed; a file that cannot be parsed gives
			// null info and so a null icon.
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(apkPath,
					PackageManager.GET_ACTIVITIES);

			if (info != null) {
				ApplicationInfo appInfo = info.applicationInfo;
				// Points the application info at the archive so the icon is loaded from that file.
				appInfo.publicSourceDir = apkPath;
				icon = pm.getApplicationIcon(appInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return icon;
	}

	/**
	 * Tries three sources in order: the telephony device ID, then Build.ID, then the first 30 of a
	 * random UUID's 36 characters.
	 */
	public static String getDeviceId(Context context) {
		String devId = "";
		if (context != null) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				devId = tm.getDeviceId();
			}
		}
		if (TextUtils.isEmpty(devId)) {
			devId = Build.ID;
		}
		if (TextUtils.isEmpty(devId)) {
			// This last source differs on every call, so the result is only stable when an earlier
			// source gives a value.
			devId = UUID.randomUUID().toString().substring(0, 30);
		}
		return devId;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Compares this package with the top activity of the most recent running task; false for a
	 * null context or an empty task list.
	 */
	public static boolean isAppInForeground(Context context) {
		if (context == null) {
			return false;
		}
		String packageName = context.getPackageName();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (packageName.equals(topActivity.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取本机IP
	 * 
	 * @return
	 */
	public static final String getLocalIpAddress() {
		// WiFi is switched on if it is off before its connection info is read, so calling this has
		// that side effect.
		WifiManager wifiManager = (WifiManager) AppSession.getInstance()
				.getContext().getSystemService(Context.WIFI_SERVICE);
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// The first octet is in the low byte and 0 means no address; 0x6401A8C0 gives
		// 192.168.1.100.
		int ipAddress = wifiInfo.getIpAddress();
		String ip = ipAddress == 0 ? "" : (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF)
				+ "." + ((ipAddress >> 16) & 0xFF) + "."
				+ (ipAddress >> 24 & 0xFF);
		if (TextUtils.isEmpty(ip)) {
			// Second source: the DHCP info, ignored when it reports 0.0.0.0.
			DhcpInfo2 dhcp = getDhcpConfig(AppSession.getInstance()
					.getContext());
			if (dhcp != null && !"0.0.0.0".equals(dhcp.getIpAddress())) {
				ip = dhcp.getIpAddress();
			}
		}
		if (TextUtils.isEmpty(ip)) {
			try {
				// Last source: network interfaces are scanned for a non-loopback IPv4 address.
				for (Enumeration<NetworkInterface> en = NetworkInterface
						.getNetworkInterfaces(); en.hasMoreElements();) {
					NetworkInterface intf = en.nextElement();
					for (Enumeration<InetAddress> enumIpAddr = intf
							.getInetAddresses(); enumIpAddr.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress()
								&& inetAddress instanceof Inet4Address) {
							String hostAddress = inetAddress.getHostAddress().toString();
							// Accepts only four dot-separated numbers, each 0 to 255;
							// Pattern.matches requires the whole address to match.
							String IPADDRESS_PATTERN = "\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b";
							if (!TextUtils.isEmpty(hostAddress)
									&& Pattern.matches(IPADDRESS_PATTERN, hostAddress)) {
								ip = hostAddress;
								break;
							}
						}
					}
				}
			} catch (SocketException ex) {
				// A failure to list interfaces is logged and the empty string is returned.
				Log.e("WifiPreference IpAddress", ex.toString());
			}
		}
		// Empty when no source yields an address.
		return ip;
	}

	/**
	 * 拍照图片存放地址
	 *
	 * @return
	 */
	public static final String getPicturesDir(Context ctx) {
		// Once found, the directory is reused for the rest of the process.
		if (!TextUtils.isEmpty(cachedPicturesDir)) {
			return cachedPicturesDir;
		}
		try {
			// Finds where the provider stores images by inserting a placeholder row titled with
			// the current time, reading its file path, deleting rows with that title, and keeping
			// the parent directory.
			DateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String nowTime = formater.format(new Date());
			ContentValues cvs = new ContentValues();
			cvs.put(MediaStore.MediaColumns.TITLE, nowTime);
			Uri uri = ctx.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cvs);
			String path = getPathFromUri(uri, ctx);
			if (TextUtils.isEmpty(path)) {
				// Returns null without caching when the new row has no path, so the next call
				// tries again.
				return null;
			}
			ctx.getContentResolver().delete(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					MediaStore.Images.Media.TITLE + "=\"" + nowTime + "\"",
					null);
			// For /storage/DCIM/Camera/123.jpg this gives /storage/DCIM/Camera; a path without any
			// slash throws, the exception is caught and the still-empty cache is returned.
			cachedPicturesDir = path.substring(0, path.lastIndexOf("/"));
			if (TextUtils.isEmpty(cachedPicturesDir)) {
				// Reached when the only slash is the first character, which leaves an empty
				// prefix.
				cachedPicturesDir = "/mnt/sdcard/DCIM";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cachedPicturesDir;
	}

	/**
	 * 型号
	 * 
	 * @return String
	 */
	public final static String getDeviceModel() {
		String model = Build.BRAND + " " + Build.MODEL;
		if (TextUtils.isEmpty(model)) {
			model = "unknow";
		}
		return model;
	}

	/**
	 * 取得拍照路径
	 * 
	 * @param ctx
	 * @return
	 */
	public static final String getCameraDir(Context ctx) {
		// Derives the directory the same way as getPicturesDir but with its own cache and
		// fallback.
		if (!TextUtils.isEmpty(cachedCameraDir)) {
			return cachedCameraDir;
		}
		try {
			DateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String nowTime = formater.format(new Date());
			ContentValues cvs = new ContentValues();
			cvs.put(MediaStore.MediaColumns.TITLE, nowTime);
			Uri uri = ctx.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cvs);
			String path = getPathFromUri(uri, ctx);
			if (TextUtils.isEmpty(path)) {
				return null;
			}
			ctx.getContentResolver().delete(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					MediaStore.Images.Media.TITLE + "=\"" + nowTime + "\"",
					null);
			// Keeps everything before the last slash, as in getPicturesDir.
			cachedCameraDir = path.substring(0, path.lastIndexOf("/"));
			if (TextUtils.isEmpty(cachedCameraDir)) {
				cachedCameraDir = "/mnt/sdcard/DCIM/Camera";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cachedCameraDir;
	}

	/**
	 * Each address field of the WiFi DHCP info is converted to dotted form by ipIntToString; the
	 * lease duration is copied as is. Null when there is no info or reading it fails.
	 */
	public final static DhcpInfo2 getDhcpConfig(Context context) {
		DhcpInfo2 info2 = null;
		try {
			WifiManager wm = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			android.net.DhcpInfo dhcpInfo = wm.getDhcpInfo();
			if (dhcpInfo != null) {
				info2 = new DhcpInfo2();
				info2.setIpAddress(ipIntToString(dhcpInfo.ipAddress));
				info2.setDns1(ipIntToString(dhcpInfo.dns1));
				info2.setDns2(ipIntToString(dhcpInfo.dns2));
				info2.setGateway(ipIntToString(dhcpInfo.gateway));
				info2.setNetmask(ipIntToString(dhcpInfo.netmask));
				info2.setServerAddress(ipIntToString(dhcpInfo.serverAddress));
				info2.setLeaseDuration(dhcpInfo.leaseDuration);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info2;
	}

	/**
	 * 取正确的区域语言
	 * 
	 * @param language
	 * @return
	 */
	public static Language resolveLocale(Language language) {
		// The system default locale wins; the argument is returned only when that locale maps to
		// no Language value.
		Language resolved = Language.fromLocale(Locale.getDefault());
		return resolved != null ? resolved : language;
	}

	/**
	 * 关闭Activity
	 * 
	 */
	private static void finishAllActivities() {
		// Skips null entries and activities already finishing, then clears the session list.
		List<Activity> activities = AppSession.getInstance().getPendingList();
		for (Activity activity : activities) {
			if (activity != null) {
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}
		AppSession.getInstance().getPendingList().clear();
	}

	public static final String getWifiSsid(Context ctx) {
		// Reads the SSID only when the session's network type is WiFi; otherwise, or when the WiFi
		// service or its connection info is missing, returns an empty string.
		if (NetworkType.NETWORK_TYPE_WIFI == AppSession.getInstance()
				.getNetworkType()) {
			WifiManager wifiMgr = (WifiManager) ctx
					.getSystemService(Context.WIFI_SERVICE);
			if (wifiMgr != null && wifiMgr.getConnectionInfo() != null) {
				return wifiMgr.getConnectionInfo().getSSID();
			}
		}
		return "";
	}
}
