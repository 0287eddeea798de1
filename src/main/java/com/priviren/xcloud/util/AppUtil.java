/*
 * Reads the app's own version code and name from the package manager, and reports the local device
 * type as Android.
 */
package com.priviren.xcloud.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.priviren.xcloud.model.DeviceType;

/**
 * 应用版本信息
 */
public final class AppUtil {

	private AppUtil() {
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flag 0 asks for the basic package record only; on NameNotFoundException the trace is
			// printed and null returned.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// A missing record gives version code 0 instead of an exception.
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		// A missing record gives an empty version name.
		return info == null ? "" : info.versionName;
	}

	/**
	 * 本端设备类型：安卓手机
	 */
	public static int getAppType(Context context) {
		// The context is not read, so every caller gets the same code.
		return DeviceType.ANDROID.getCode();
	}
}
