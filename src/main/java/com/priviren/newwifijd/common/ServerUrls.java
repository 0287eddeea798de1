/*
 * Picks a development or production host for a set of public static URL prefixes once, at class
 * initialization, from the first line of a version file in external storage. The static block runs
 * detectEnv before any field can be read, so all six URLs always come from the same environment.
 * Editing the file later has no effect until the class is loaded again.
 */
package com.priviren.newwifijd.common;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 服务器访问地址
 *
 */
public final class ServerUrls {
    /**
     * Built from the external storage root when the class loads.
     */
    public static String versionFile = Environment.getExternalStorageDirectory() + File.separator + "VENDORVERSION.txt";
    
    public static int ENV_DEV = 1;
    public static int ENV_PROD = 2;
	/**
	 * 获取推荐视频列表的URL
	 */
	public static String recommendUrl;
	
	public static String vodUrl;
	
	public static String routerInfoUrl;
	
	public static String vipMacUrl;
	
	public static String vodMacUrl;
	public static String vodPageUrl;
	
	static {
		// Prefixes ending in '?' or '=' expect their query text to be appended directly; the page
		// URL takes none.
		if (detectEnv() == ENV_DEV) {
			recommendUrl = "http://dev.api.vendor.example/api/recommend/list.do?";
			vodUrl = "http://dev.api.vendor.example/app/views/vod.html?";
			routerInfoUrl = "http://dev.api.vendor.example/p2papi/router/info.do?";
			vipMacUrl = "http://dev.api.vendor.example/app/views/router/vip.html?macId=";
			vodMacUrl = "http://dev.api.vendor.example/app/views/vod.html?macId=";
			vodPageUrl = "http://dev.api.vendor.example/app/views/vod.html";
		} else {
			recommendUrl = "http://api.vendor.example/api/recommend/list.do?";
			vodUrl = "http://api.vendor.example/app/views/vod.html?";
			routerInfoUrl = "http://api.vendor.example/p2papi/router/info.do?";
			vipMacUrl = "http://api.vendor.example/app/views/router/vip.html?macId=";
			vodMacUrl = "http://api.vendor.example/app/views/vod.html?macId=";
			vodPageUrl = "http://api.vendor.example/app/views/vod.html";
		}
	}
	
	/**
	 * 版本文件首行为"110"时使用开发环境，否则使用正式环境；文件不存在时创建空文件
	 */
	private static int detectEnv() {

		File file = new File(versionFile);
		if (file.exists() && file.isFile()) {
			try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
				// An empty file makes readLine return null, so trim throws and the catch falls
				// through to the production default.
				String version = reader.readLine().trim();
				if (!TextUtils.isEmpty(version)) {
					// Only an exact match after trimming selects development: " 110 " does, "1100"
					// does not.
					return version.equals("110") ? ENV_DEV : ENV_PROD;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (!file.exists()) {
			try {
				// A missing file is created empty, so the next load also resolves to production; a
				// directory at that path is left alone and gives production too.
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return ENV_PROD;
	}

}
