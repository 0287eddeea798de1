/*
 * Singleton that updates the native communication library on Wi-Fi. checkOnWifi starts a
 * NativeLibCheckThread, which uses the static helpers here to read scrambled libinfo records and
 * download the library. Downloads go to temporary files. These are MD5-checked and only then
 * renamed over libxcldtcpclt.so and libinfo, so a bad download never replaces the installed files.
 */
package com.priviren.xcloud.services.impl;

import java.io.File;

import org.json.JSONObject;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.config.Constants;
import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.util.ByteScrambler;
import com.priviren.xcloud.util.FileUtils;
import com.priviren.xcloud.util.HttpUtils;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.util.Md5Util;

/**
 * 控制类，用于更新底层通信库
 * 
 */
public final class NativeLibUpdater {

	private static NativeLibUpdater instance;// 本类唯一实例
	/**
	 * Set under the instance lock in checkOnWifi and cleared by the check thread when it ends.
	 * While it is true, no new check thread is started.
	 */
	boolean checking = false;// 是否正在检测更新

	/**
	 * 同步方法，返回本类唯一实例
	 * 
	 * @return 本类唯一实例
	 */
	public synchronized static NativeLibUpdater getInstance() {
		if (instance == null) {
			instance = new NativeLibUpdater();
		}
		return instance;
	}

	/**
	 * 以下方法仅供检查线程内部使用的
	 */
	static String readSecureFile(String filePath) {
		// unscramble the file
		byte[] temp = FileUtils.readFileBytes(filePath);
		int len = temp.length;
		// Reads the whole file and unscrambles the bytes in place before decoding them with the
		// platform charset, so writers must scramble with the matching ByteScrambler call, as
		// downloadNativeLib does.
		ByteScrambler.unscramble(temp, len);
		String tempString = new String(temp);

		return tempString;
	}

	/**
	 * 从服务器上下载tcpClient库
	 * 
	 * @param downloadUrl
	 * @param newLibMd5
	 * @param newLibVersion
	 */
	static void downloadNativeLib(String downloadUrl, String newLibMd5,
			int newLibVersion) {

		Logger.debugTagged("NativeLibController", "准备从服务器更新底层通信库");
		String storagePath = FileUtils.getStoragePath() + Constants.LIB_DIR;
		File directory = new File(storagePath);
		if (!directory.exists()) {
			directory.mkdirs();
		}

		// 获取待下载库信息
		String savePathInfo = storagePath + File.separator
				+ "libinfo.temp";
		File saveFileInfo = new File(savePathInfo);
		String oldLibMd5 = "";
		int oldLibVersion = 0;
		// libinfo.temp records which version and MD5 a pending download is for. A record matching
		// the server lets the download resume.
		if (saveFileInfo.exists()) {
			String tempString;
			try {
				tempString = readSecureFile(savePathInfo);
				JSONObject jsonObject = new JSONObject(tempString);
				if (jsonObject.has("md5")) {
					oldLibMd5 = jsonObject.getString("md5");
				}
				if (jsonObject.has("version")) {
					oldLibVersion = jsonObject.getInt("version");
				}
				jsonObject.has("size");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The record is rewritten only when it is missing or describes a different version or MD5
		// than the server's.
		if (!saveFileInfo.exists() || oldLibVersion != newLibVersion
				|| !oldLibMd5.equalsIgnoreCase(newLibMd5)) {
			try {
				boolean result = saveFileInfo.exists()
						|| saveFileInfo.createNewFile();
				if (result) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("md5", newLibMd5);
					jsonObject.put("version", newLibVersion);
					jsonObject.put("md5", newLibMd5);
					byte temp[] = jsonObject.toString().getBytes();
					int len = temp.length;
					ByteScrambler.scramble(temp, len);
					FileUtils.writeFileBytes(savePathInfo, temp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String savePathLib = storagePath + File.separator
				+ "libxcldtcpclt.temp";
		File saveFileLib = new File(savePathLib);

		// Example: a temp record for version 5 with the server's MD5, and a server version of 5,
		// gives true. A missing record leaves version 0, which never matches a version above 2, so
		// it gives false. The two flags below are this value's negation and the value itself.
		boolean isCanResume = (oldLibVersion == newLibVersion)
				&& ((oldLibMd5.equalsIgnoreCase(newLibMd5)));
		Logger.debugTagged("NativeLibController", "准备下载底层库"
				+ "，isCanResume：" + isCanResume);
		boolean downloadResult = HttpUtils.downloadFile(downloadUrl,
				savePathLib, !isCanResume, isCanResume);

		if (downloadResult) {
			// 通信库更新完毕，校验一下数据是否正常
			String md5Temp = Md5Util.getFileMd5Mapped(saveFileLib);
			// A mismatch deletes both temp files, so the next attempt writes a fresh record and
			// cannot resume from bad data.
			if (!md5Temp.equalsIgnoreCase(newLibMd5)) {
				Logger.debugTagged("NativeLibController",
						"通信库下载完毕，数据异常，直接删除");
				saveFileLib.delete();
				saveFileInfo.delete();
			} else {
				String libPath = storagePath + File.separator
						+ "libxcldtcpclt.so";
				File saveLib = new File(libPath);
				String libInfoPath = storagePath + File.separator
						+ "libinfo";
				File saveLibInfo = new File(libInfoPath);
				if (saveLib.exists()) {
					saveLib.delete();
				}
				// Existing targets are deleted first because File.renameTo may fail when the
				// destination already exists.
				saveFileLib.renameTo(saveLib);
				if (saveLibInfo.exists()) {
					saveLibInfo.delete();
				}
				saveFileInfo.renameTo(saveLibInfo);

				Logger.debugTagged("NativeLibController", "通信库下载完毕,数据正常");
			}
		}
	}

	/**
	 * 如果在wifi下，检测通信库
	 */
	public synchronized void checkOnWifi() {
		// Only Wi-Fi starts a check. Other network types return at once without touching checking.
		if (AppSession.getInstance().getNetworkType() != NetworkType.NETWORK_TYPE_WIFI) {
			return;
		}

		if (!checking) {
			checking = true;
			NativeLibCheckThread checkTask = new NativeLibCheckThread(this);
			checkTask.start();
		}
	}
}
