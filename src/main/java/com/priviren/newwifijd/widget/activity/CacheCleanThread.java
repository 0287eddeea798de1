/*
 * Clears the app's local cache on a background thread. When enough days have passed since the last
 * recorded clear, it deletes the cache folder under the app cache directory and empties the
 * cache-file table. On every run it then has the login activity's session manager delete expired
 * entries. The clear time is read from the activity's app manager, and written back there and
 * saved. Any exception is printed and swallowed, and the finally block closes the DAO only if one
 * was opened.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.config.Constants;
import com.priviren.xcloud.database.CacheFileDao;
import com.priviren.xcloud.util.FileUtils;
import com.priviren.xcloud.util.Logger;

import java.io.File;

final class CacheCleanThread extends Thread {
    final LoginActivity activity;

    CacheCleanThread(LoginActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void run() {
        Logger.debugTagged("newifiJD", "\u540e\u53f0\u5f00\u59cb\u6e05\u7406\u7f13\u5b58\u6587\u4ef6");
        CacheFileDao cacheFileDao = null;
        try {
            // The local cache is cleaned at most once every five days
            if ((System.currentTimeMillis() - this.activity.appManager.getLastClearImageCacheTime()) / 86400000L >= 5L) {
                Logger.debugTagged("newifiJD", "\u51c6\u5907\u6e05\u7406\u672c\u5730\u7f13\u5b58\u6587\u4ef6");
                // The path is the app cache directory, a separator, then the configured cache
                // folder name.
                String cacheDirStr = new StringBuilder(String.valueOf(FileUtils.getCacheDir())).append(File.separator).append(Constants.CACHE_DIR_NAME).toString();
                File cacheDir = new File(cacheDirStr);
                if (cacheDir.exists()) {
                    Logger.debugTagged("newifiJD", "\u6e05\u7406\u672c\u5730\u7f13\u5b58\u6587\u4ef6\u7ed3\u679c\uff1a" + FileUtils.deleteDirectory(cacheDirStr));
                    // The clear time is recorded only when the folder existed. If the folder is
                    // missing, the next run passes the age check again.
                    this.activity.appManager.setLastClearImageCacheTime(System.currentTimeMillis());
                    this.activity.appManager.saveSettings();
                }
                // The DAO is declared outside the try so the finally block can close it even when
                // deleteAll throws.
                cacheFileDao = new CacheFileDao(this.activity);
                cacheFileDao.deleteAll();
                Logger.debugTagged("newifiJD", "\u672c\u5730\u7f13\u5b58\u6587\u4ef6\u6e05\u7406\u5b8c\u6bd5");
            }
            Logger.debugTagged("newifiJD", "\u51c6\u5907\u6e05\u7406\u6570\u636e\u5e93\u56fe\u7247\u7f13\u5b58\u6587\u4ef6");
            // This runs on every pass, whether or not the age check passed, and its result goes
            // into the log.
            Logger.debugTagged("newifiJD", "\u6e05\u7406\u6570\u636e\u5e93\u56fe\u7247\u7f13\u5b58\u6587\u4ef6\u7ed3\u679c\uff1a" + this.activity.sessionManager.deleteExpired());
            Logger.debugTagged("newifiJD", "\u6570\u636e\u5e93\u56fe\u7247\u7f13\u5b58\u6587\u4ef6\u6e05\u7406\u5b8c\u6bd5");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cacheFileDao != null) {
                cacheFileDao.close();
            }
        }
    }
}
