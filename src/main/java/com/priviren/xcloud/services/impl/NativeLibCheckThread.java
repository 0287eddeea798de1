/*
 * Runs one native library check for NativeLibUpdater. It fetches a JSON descriptor over HTTP. If
 * updates are enabled and the version is above 2, it compares the descriptor with the local
 * libinfo record and library file. It calls downloadNativeLib when the library is missing, older,
 * or fails its MD5 check. Any exception ends the check quietly, and checking is cleared at the end
 * so checkOnWifi can start another.
 */
package com.priviren.xcloud.services.impl;

import java.io.File;

import org.json.JSONObject;

import com.priviren.xcloud.config.Constants;
import com.priviren.xcloud.util.FileUtils;
import com.priviren.xcloud.util.HttpUtils;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.util.Md5Util;

/**
 * 底层库更新控制线程
 * 
 */
final class NativeLibCheckThread extends Thread {
	final NativeLibUpdater owner;

	NativeLibCheckThread(NativeLibUpdater owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Logger.debugTagged("NativeLibController", "开始检测底层库");
		NativeLibUpdater owner = this.owner;
		try {
			String newLibInfoString = HttpUtils.getString(
					"http://www.vendor.example/app/update-ansup.html");
			JSONObject newLibJsonObject = new JSONObject(newLibInfoString);
			int isEnable = newLibJsonObject.getInt("isEnable");
			boolean isOpenUpdate = (isEnable == 1);
			String newLibMd5 = "";
			int newLibVersion = 0;
			String newLibDownloadUrl = "";
			if (isOpenUpdate) {// 打开了底层库更新开关
				newLibMd5 = newLibJsonObject.getString("md5");
				newLibJsonObject.getInt("fileSize");
				newLibVersion = newLibJsonObject.getInt("version");
				newLibDownloadUrl = newLibJsonObject.getString("downloadUrl");
				// 校验服务器上底层库的信息
				if (newLibVersion > 2) {// 服务器配置版本大于 2 时才更新
					// Defaults of 0 make a missing or unreadable libinfo look older than any
					// server version that passed the check above, which forces a download.
					int oldLibVersion = 0;
					String oldLibMd5 = "";

					String storagePath = FileUtils.getStoragePath()
							+ Constants.LIB_DIR;

					String libInfoPath = storagePath + File.separator
							+ "libinfo";
					File libInfoFile = new File(libInfoPath);
					boolean isLibInfoExist = libInfoFile.exists();
					if (isLibInfoExist) {
						try {
							String tempString = NativeLibUpdater
									.readSecureFile(libInfoPath);
							JSONObject jsonObject = new JSONObject(tempString);
							if (jsonObject.has("md5")) {
								oldLibMd5 = jsonObject.getString("md5");
							}
							if (jsonObject.has("version")) {
								oldLibVersion = jsonObject.getInt("version");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					String libPath = storagePath + File.separator
							+ "libxcldtcpclt.so";
					File libFile = new File(libPath);
					// Example: stored version 3 and server version 4 means a download. Both at
					// version 4 with the file present falls through to the MD5 check.
					if (oldLibVersion < newLibVersion || !libFile.exists()) {
						NativeLibUpdater.downloadNativeLib(
								newLibDownloadUrl, newLibMd5, newLibVersion);
					} else {
						if (libFile.exists()) {// 本地存在通信库文件，检测md5值是否相同
							String md5Temp = Md5Util.getFileMd5Mapped(libFile);
							// The file on disk differs from its recorded hash, so both the library
							// and its record are deleted before downloading again.
							if (!md5Temp.equalsIgnoreCase(oldLibMd5)) {
								libFile.delete();
								libInfoFile.delete();
								NativeLibUpdater.downloadNativeLib(
										newLibDownloadUrl, newLibMd5,
										newLibVersion);
							}
						}

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.debugTagged("NativeLibController", "底层库处理完毕");
		// Reached after any Exception too, since the catch above swallows it, so a failed check
		// does not block later ones.
		owner.checking = false;
	}
}
