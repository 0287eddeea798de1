/*
 * Keeps one process-wide manager that checks user settings records and passes them to SettingDao
 * for insert, lookup and update, and builds default settings. The instance and its SettingDao are
 * made from the first non-null context given to getInstance, and later contexts are ignored. Saves
 * and updates are synchronized on the instance.
 */
package com.priviren.xcloud.util;

import android.content.Context;

import com.priviren.xcloud.database.SettingDao;
import com.priviren.xcloud.model.UserSettings;

/**
 * 缓存数据
 */
public final class RecordCacheManager {
	private static RecordCacheManager instance;
	private SettingDao database;

	private RecordCacheManager(Context context) {
		database = new SettingDao(context);
	}

	/**
	 * 获取实例
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized RecordCacheManager getInstance(Context context) {
		// A null context returns null, even when an instance already exists.
		if (context == null) {
			return null;
		}
		if (instance == null) {
			instance = new RecordCacheManager(context);
		}
		return instance;
	}

	/**
	 * 保存记录
	 * 
	 * @param t
	 * @return
	 */
	public synchronized long saveRecord(UserSettings t) {
		// A record id of zero or less is rejected with -1 before the database is touched;
		// getRecord applies the same rule and returns null.
		if (t == null || t.getId() <= 0) {
			return -1l;
		}
		return database.insertSetting(t);
	}

	/**
	 * 通过id获取记录
	 * 
	 * @param recordId
	 * @return
	 */
	public UserSettings getRecord(long recordId) {
		if (recordId <= 0) {
			return null;
		}
		return database.getSetting(recordId);
	}

	/**
	 * 更新记录
	 * 
	 * @param t
	 * @return
	 */
	public synchronized long updateRecord(UserSettings t) {
		if (t == null || t.getId() <= 0) {
			return -1l;
		}
		return database.updateSetting(t);
	}

	/**
	 * 新建一条设置记录
	 * 
	 * @return
	 */
	public static UserSettings createDefaultRecord() {
		UserSettings setting = new UserSettings();
		setting.setPhotoPass(false);
		setting.setRememberLogin(true);
		setting.setChangeOpenSync(true);
		setting.setWifiAutoSync(false);
		return setting;
	}
}
