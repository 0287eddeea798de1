/*
 * Stores one t_setting row per user, using the user id as the row id, and maps it to and from
 * UserSettings. insertSetting only adds a missing row and updateSetting only changes an existing
 * one. getSetting reads the row back, with every flag stored as 1 or 0.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.priviren.xcloud.model.UserSettings;

public final class SettingDao {
	private DatabaseHelper helper;
	private SQLiteDatabase database;

	/**
	 * Unlike SyncDirectoryDao, a failure to open the database here is not caught and reaches the
	 * caller.
	 */
	public SettingDao(final Context context) {
		helper = new DatabaseHelper(context, "xcloud.db");
		database = helper.getWritableDatabase();
	}

	/**
	 * count(*) always yields exactly one row, so moveToFirst cannot fail on an empty table. Ids of
	 * 0 or below skip the query and count as absent.
	 */
	private boolean hasSetting(final long userId) {
		if (userId > 0) {
			Cursor c = null;
			String sql = "select count(*) from t_setting where id="
					+ userId;
			try {
				c = database.rawQuery(sql, null);
				c.moveToFirst();
				long result = c.getLong(0);
				if (result > 0) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (null != c && !c.isClosed()) {
					c.close();
				}
			}
			// a failed query is treated as an existing record
			return true;
		}
		return false;
	}

	/**
	 * Returns -1 for null or a non-positive id. An existing row is left as is and its id returned,
	 * so changed values must go through updateSetting. Otherwise the result is the insert's row
	 * id, which equals the setting id because id is the table's integer primary key, or -1 if the
	 * insert fails. Example: a new setting with id 7 returns 7.
	 */
	public long insertSetting(final UserSettings setting) {
		if (null == setting) {
			return -1;
		}
		if (setting.getId() > 0) {
			if (this.hasSetting(setting.getId())) {
				return setting.getId();
			}

			ContentValues values = new ContentValues();
			values.put("id", setting.getId());
			values.put("photo_pass",
					setting.isPhotoPass());
			values.put("only_wifi",
					setting.isOnlyWifi());
			values.put("remember_login",
					setting.isRememberLogin());
			values.put("observer_path",
					setting.getObserverPath());
			values.put("charge_open_sync",
					setting.isChangeOpenSync());
			values.put("charge_only",
					setting.isChargeOnly());
			values.put("wifi_autosync",
					setting.isWifiAutoSync());
			return database.insert("t_setting", null,
					values);
		} else {
			return -1;
		}
	}

	public UserSettings getSetting(final long userId) {
		if (userId <= 0) {
			return null;
		}

		UserSettings setting = null;
		boolean photoPass, onlyWifi, rememberLogin, changeOpenSync,
				chargeOnly, wifiAutoSync;
		Cursor c = null;
		try {
			c = database.rawQuery("select * from t_setting where  id = ?",
					new String[] { String.valueOf(userId) });
			// In t_setting's declared order, column 1 of select * is photo_pass. A row with null
			// there is treated like no row, so the method returns null.
			if (c.moveToFirst() && null != c.getString(1)) {
				setting = new UserSettings();
				setting.setId(c.getLong(c
						.getColumnIndex("id")));
				// Flags are true only for a stored 1; any other value reads as false.
				photoPass = c
						.getInt(c.getColumnIndex("photo_pass")) == 1;
				onlyWifi = c
						.getInt(c.getColumnIndex("only_wifi")) == 1;
				rememberLogin = c
						.getInt(c.getColumnIndex("remember_login")) == 1;
				changeOpenSync = c
						.getInt(c.getColumnIndex("charge_open_sync")) == 1;
				String observerPath = c.getString(c
						.getColumnIndex("observer_path"));
				chargeOnly = c
						.getInt(c.getColumnIndex("charge_only")) == 1;
				wifiAutoSync = c
						.getInt(c.getColumnIndex("wifi_autosync")) == 1;
				setting.setPhotoPass(photoPass);
				setting.setOnlyWifi(onlyWifi);
				setting.setRememberLogin(rememberLogin);
				setting.setObserverPath(observerPath);
				setting.setChangeOpenSync(changeOpenSync);
				setting.setChargeOnly(chargeOnly);
				setting.setWifiAutoSync(wifiAutoSync);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return setting;
	}

	/**
	 * The helper is closed first, and the instance cannot be used afterwards.
	 */
	public void close() {
		helper.close();
		database.close();
	}

	public long updateSetting(final UserSettings setting) {
		if (null != setting && setting.getId() > 0) {
			try {
				ContentValues values = new ContentValues();
				values.put("photo_pass",
						setting.isPhotoPass());
				values.put("only_wifi",
						setting.isOnlyWifi());
				values.put("remember_login",
						setting.isRememberLogin());
				values.put("observer_path",
						setting.getObserverPath());
				values.put("charge_open_sync",
						setting.isChangeOpenSync());
				values.put("charge_only",
						setting.isChargeOnly());
				values.put("wifi_autosync",
						setting.isWifiAutoSync());

				String whereClause = "id= ? ";
				String[] whereArgs = { String.valueOf(setting.getId()) };
				int affectId = database.update("t_setting",
						values, whereClause, whereArgs);
				// Zero affected rows means no row has this id, so the caller gets -1 and nothing
				// is created; insertSetting must have run first.
				if (affectId > 0) {
					return setting.getId();
				} else {
					return -1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return -1;
	}
}
