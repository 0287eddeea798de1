package com.cyvolio.downloadplatforms.f;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.util.Date;

/**
 * Log calls and the small device, network and text helpers shared by the library. The log calls
 * take no message: each writes the place it was called from, when LogConfig's level allows it.
 */
public final class DownloadLogger {
	/**
	 * Filled by isNetworkAvailable: 0 no network, 1 mobile, 2 Wi-Fi.
	 */
	static int networkType = 0;
	/**
	 * MCC and MNC of the SIM, e.g. 46000.
	 */
	static String mobileOperator = null;
	static String apnName = null;
	static String wifiSsid = null;

	public static void debug() {
		print(LogLevel.LOG_LEVEL_DEBUG, Log.DEBUG);
	}

	public static void log() {
		print(LogLevel.LOG_LEVEL_INFO, Log.INFO);
	}

	public static void warn() {
		print(LogLevel.LOG_LEVEL_WARN, Log.WARN);
	}

	public static void error() {
		print(LogLevel.LOG_LEVEL_ERROR, Log.ERROR);
	}

	private static void print(LogLevel logLevel, int priority) {
		if (LogConfig.level.compareTo(logLevel) >= 0) {
			StackTraceElement caller = new Throwable().getStackTrace()[2];
			Log.println(priority, LogConfig.logTag, LogConfig.timeFormat.format(new Date()) + " " + caller);
		}
	}

	public static String getTag(Class cls) {
		return cls.getSimpleName();
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean createDir(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	/**
	 * Unix time in seconds.
	 */
	public static long getTimestamp() {
		return System.currentTimeMillis() / 1000L;
	}

	public static String getDeviceId(Context context) {
		if (context == null) {
			return "NULL";
		}
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * The host app's package name stands for the channel it was shipped through.
	 */
	public static String getChannel(Context context) {
		if (context == null) {
			return "NULL";
		}
		return context.getPackageName();
	}

	/**
	 * Version of this library, the uiVersion that XLDownloader passes to the engine.
	 */
	public static String getAppInfo() {
		return "1.0";
	}

	public static String getProductInfo() {
		return android.os.Build.PRODUCT;
	}

	/**
	 * Names the carrier of a Chinese MCC and MNC; any other code is returned as it is.
	 */
	public static String getOperatorName(String operator) {
		if (isEmpty(operator)) {
			return "NULL";
		}
		switch (operator) {
		case "46000":
		case "46002":
		case "46007":
			return "CMCC";
		case "46001":
		case "46006":
			return "CUCC";
		case "46003":
		case "46005":
		case "46011":
			return "CTCC";
		default:
			return operator;
		}
	}

	/**
	 * Also records the network's type, operator, APN and Wi-Fi name for Reporter.
	 */
	public static boolean isNetworkAvailable(Context context) {
		networkType = 0;
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return false;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			networkType = 2;
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			wifiSsid = wm.getConnectionInfo().getSSID();
		} else {
			networkType = 1;
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			mobileOperator = tm.getSimOperator();
			apnName = info.getExtraInfo();
		}
		return true;
	}
}
