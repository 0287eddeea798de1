/*
 * Background thread that clears cached files for WelcomeActivity. The cache folder under the root
 * path and the CacheFileDao table are cleared when five or more whole days have passed since the
 * last recorded clear. Expired entries are removed through activity.reader whenever that check is
 * passed or skipped. Any exception is printed and stops the remaining steps, and the DAO is closed
 * in finally if it was opened.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.config.Constants;
import com.priviren.xcloud.database.CacheFileDao;
import com.priviren.xcloud.util.FileUtils;
import com.priviren.xcloud.util.Logger;

import java.io.File;

final class WelcomeCacheCleaner extends Thread {

	WelcomeCacheCleaner(WelcomeActivity paramWelcomeActivity)
	{
		activity = paramWelcomeActivity;
	}

    @Override
    public final void run() {
        Logger.debugTagged("newifiJD", "后台开始清理缓存文件");
        CacheFileDao cacheDao = null;
        
        // 86400000 ms is one day and the division is integer, so 4.9 elapsed days gives 4 and
        // skips the clear, while 5.0 days gives 5 and runs it.
        try {
        	// local cache files are cleaned at most every 5 days
        	if ((System.currentTimeMillis() - activity.appManager.getLastClearImageCacheTime())
        			/ 86400000 >= 5) {
        		Logger.debugTagged("newifiJD", "准备清理本地缓存文件");
        		
        		String path = FileUtils.getRootPath() +
        				File.separator + Constants.CACHE_FOLDER;
                File cacheDir = new File(path);
                
                if (cacheDir.exists()) {
                	// The clear time is saved whenever the folder existed, whatever
                	// deleteDirectory returned. With no folder the old time stays, so the day
                	// check passes again on the next run.
                	String result = String.valueOf(FileUtils.deleteDirectory(path));
                    Logger.debugTagged("newifiJD", "清理本地缓存文件结果：" + result);
                    activity.appManager.setLastClearImageCacheTime(System.currentTimeMillis());
                    activity.appManager.saveSettings();
                }
                
                // The DAO table is emptied whether or not the folder existed. cacheDao stays null
                // outside this branch, which the finally block checks.
                cacheDao = new CacheFileDao(activity);
                cacheDao.deleteAll();
                
                Logger.debugTagged("newifiJD", "本地缓存文件清理完毕");
            }
        	
        	Logger.debugTagged("newifiJD", "准备清理数据库图片缓存文件");
        	
        	// deleteExpired sits outside the day check and runs unless an earlier step threw.
        	Logger.debugTagged("newifiJD", "清理数据库图片缓存文件结果：" + 
        			activity.reader.deleteExpired());
        	
        	Logger.debugTagged("newifiJD", "数据库图片缓存文件清理完毕");
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
        	if (cacheDao != null)
        		cacheDao.close();
        }
    }
    
	final WelcomeActivity activity;
}
