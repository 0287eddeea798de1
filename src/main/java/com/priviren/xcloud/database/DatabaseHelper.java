/*
 * Defines and migrates the app's SQLite schema. onCreate issues one CREATE TABLE IF NOT EXISTS per
 * table. onUpgrade drops the tables whose layout changed since the stored version and then calls
 * onCreate, so dropped tables come back empty with the current columns while all others keep their
 * rows and their old layout. SettingDao, SyncDirectoryDao and DatabaseHolder each build their own
 * helper on the same "xcloud.db" name and open it through the inherited getWritableDatabase, which
 * triggers these callbacks.
 */
package com.priviren.xcloud.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.priviren.xcloud.util.Logger;

public final class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * SQLiteOpenHelper compares version 14 with the file's stored version to choose onCreate,
	 * onUpgrade or no callback. Raising it without a new branch in onUpgrade only adds tables that
	 * do not exist yet, because onCreate skips existing ones. The null factory selects the default
	 * cursor.
	 */
	public DatabaseHelper(final Context context, final String name) {
		super(context, name, null, 14);
	}

	@Override
	public final void onCreate(final SQLiteDatabase db) {
		Logger.debugTagged("appLog", "开始创建数据库 -- ");

		// IF NOT EXISTS is needed on every statement because onUpgrade reruns this whole method on
		// a database that still holds the tables it did not drop. Without it, execSQL would throw
		// on the first surviving table.
		String string = "CREATE TABLE IF NOT EXISTS t_inspect_folder_info(id integer primary key"
				+ ",folder_path varchar" + ",latest_time DATETIME)";
		db.execSQL(string);
		// t_setting's id is a plain integer primary key, not autoincrement, and SettingDao writes
		// the user id into it, so there is at most one row per user. The integer(1) columns hold
		// booleans as 1 or 0.
		string = "CREATE TABLE IF NOT EXISTS t_setting(id integer primary key"
				+ ",photo_pass integer(1)" + ",only_wifi integer(1)"
				+ ",remember_login integer(1)" + ",observer_path varchar"
				+ ",charge_open_sync integer(1)" + ",charge_only integer(1)" + ",wifi_autosync integer(1)"
				+ ")";
		db.execSQL(string);
		string = "CREATE TABLE IF NOT EXISTS t_upload_list(id integer primary key autoincrement"
				+ ",upload_file_local_path varchar"
				+ ",upload_file_remote_path varchar"
				+ ",file_name varchar"
				+ ",upload_file_size integer"
				+ ",uploaded_file_size integer"
				+ ",upload_transmission_status integer"
				+ ",upload_dest_device_key varchar"
				+ ",upload_task_type integer"
				+ ",upload_md5 varchar"
				+ ",create_time datetime"
				+ ",t_last_update_time datetime)";
		db.execSQL(string);

		string = "CREATE TABLE IF NOT EXISTS t_download_list(id integer primary key autoincrement"
				+ ",download_file_local_path varchar"
				+ ",download_file_remote_path varchar"
				+ ",file_name varchar"
				+ ",download_file_size integer"
				+ ",downloaded_file_size integer"
				+ ",download_transmission_status integer"
				+ ",download_dest_device_key varchar"
				+ ",download_task_type integer"
				+ ",download_md5 varchar"
				+ ",create_time datetime"
				+ ",t_last_update_time datetime)";
		db.execSQL(string);
		// COLLATE NOCASE makes comparisons on user_name ignore ASCII letter case, so a lookup for
		// 'Alice' also matches 'alice'.
		string = "CREATE TABLE IF NOT EXISTS t_user(id integer primary key autoincrement"
				+ ",user_name varchar COLLATE NOCASE"
				+ ",user_password varchar"
				+ ",user_login_timer integer"
				+ ",user_last_login_date datetime"
				+ ",user_create_date datetime)";
		db.execSQL(string);
		string = "CREATE TABLE IF NOT EXISTS t_cache_file(id integer primary key autoincrement"
				+ ",local_file_url varchar"
				+ ",cache_file_local_AbsPath varchar"
				+ ",local_file_create_time datetime"
				+ ",local_file_update_time datetime)";
		db.execSQL(string);
		string = "CREATE TABLE IF NOT EXISTS t_pc_device(id integer primary key autoincrement"
				+ ",pc_device_name varchar" + ",pc_device_ip varchar"
				+ ",pc_device_port integer" + ",pc_device_status varchar"
				+ ",pc_device_key varchar"
				+ ",pc_device_type integer"
				+ ",pc_device_identify_code varchar"
				+ ",pc_device_user_name varchar"
				+ ",pc_device_password varchar"
				+ ",pc_device_mac varchar"
				+ ",create_time datetime"
				+ ",t_last_update_time datetime)";

		db.execSQL(string);
		string = "CREATE TABLE IF NOT EXISTS t_pcdevice_with_user(id integer primary key autoincrement"
				+ ",pc_device_key varchar"
				+ ",user_name varchar"
				+ ",t_last_update_time datetime, create_time datetime)";
		db.execSQL(string);
		string = "CREATE TABLE IF NOT EXISTS t_file_sync_record(id integer primary key autoincrement"
				+ ",file_path varchar"
				+ ",file_md5 varchar"
				+ ",file_type integer"
				+ ",watched_folder varchar"
				+ ",device_unique_num varchar"
				+ ",sync_time datetime)";
		db.execSQL(string);
		string = "CREATE TABLE IF NOT EXISTS t_sync_device(id integer primary key autoincrement"
				+ ",user_id integer" + ",device_unique_num varchar)";
		db.execSQL(string);
		string = "CREATE TABLE IF NOT EXISTS t_file_mapping(id integer primary key autoincrement"
				+ ",file_mapping_md5 varchar"
				+ ",file_mapping_path varchar"
				+ ",file_mapping_file_size integer"
				+ ",t_last_update_time datetime, create_time datetime)";
		db.execSQL(string);
		string = "CREATE TABLE IF NOT EXISTS t_sync_directory(id integer primary key autoincrement"
				+ ",user_id integer" + ",sync_directory varchar)";
		db.execSQL(string);
		// t_global_data has one value column per kind (string, boolean, date, int, long, float)
		// next to a key and a data_type integer.
		string = "CREATE TABLE IF NOT EXISTS t_global_data(id integer primary key autoincrement"
				+ ",key varchar"
				+ ",m_str varchar"
				+ ",m_boolean integer(1)"
				+ ",m_date datetime" + ",m_int integer"
				+ ",m_long int8, m_float float,data_type integer" + ")";
		db.execSQL(string);
		// Like t_inspect_folder_info and t_setting, this table uses a primary key without
		// autoincrement, so an id given on insert is kept as is.
		string = "CREATE TABLE IF NOT EXISTS t_image_cache(id integer primary key"
				+ ",image_cache_path varchar"
				+ ",iamge_cache_file_size long"
				+ ",image_cache_last_use_time long"
				+ ",iamge_cache_bitmap_data blob)";
		db.execSQL(string);

		string = "CREATE TABLE IF NOT EXISTS t_user_head_portrait(id integer primary key autoincrement"
				+ ",user_name varchar"
				+ " COLLATE NOCASE"
				+ ",user_local_file_path varchar"
				+ ",user_head_portrait_path varchar)";
		db.execSQL(string);

		string = "CREATE TABLE IF NOT EXISTS t_download_xcloud_share_list(id integer primary key autoincrement"
				+ ",download_xcloud_share_username varchar"
				+ ",download_file_local_path varchar"
				+ ",download_file_remote_path varchar"
				+ ",file_name varchar"
				+ ",download_file_size integer"
				+ ",downloaded_file_size integer"
				+ ",download_transmission_status integer"
				+ ",download_dest_device_key varchar"
				+ ",download_task_type integer"
				+ ",download_md5 varchar"
				+ ",create_time datetime"
				+ ",t_last_update_time datetime)";
		db.execSQL(string);

		string = "CREATE TABLE IF NOT EXISTS t_remote_file(id integer primary key autoincrement"
				+ ",remote_file_usb_key varchar"
				+ ",remote_file_abs_path varchar"
				+ ",remote_file_parent_path varchar"
				+ ",remote_file_name varchar"
				+ ",remote_file_size integer"
				+ ",remote_file_type integer"
				+ ",remote_file_modify_time datetime"
				+ ",create_time datetime" + ",t_last_update_time datetime" + ")";
		db.execSQL(string);

		string = "CREATE TABLE IF NOT EXISTS t_remote_file_time_stamp(id integer primary key autoincrement"
				+ ",remote_file_time_stamp_usb_key varchar"
				+ ",remote_file_time_stamp varchar" + ")";
		db.execSQL(string);
	}

	/**
	 * Each if block tests the old version on its own, so an old file runs every block whose bound
	 * it is below. Example: from version 9, the <10, <11, <12 and <14 blocks drop t_setting,
	 * t_pc_device and t_pcdevice_with_user, and the repeats are harmless with IF EXISTS. onCreate
	 * then rebuilds those tables empty. From 12 or 13, only t_pc_device is dropped.
	 * SQLiteOpenHelper runs this inside a transaction, so a failure leaves the old version in
	 * place.
	 */
	@Override
	public final void onUpgrade(final SQLiteDatabase db,
			final int oldVersion, final int newVersion) {
		if (oldVersion < 3) {
			db.execSQL("DROP TABLE IF EXISTS t_upload_list");
			db.execSQL("DROP TABLE IF EXISTS t_download_list");
			db.execSQL("DROP TABLE IF EXISTS t_setting");
		}
		// Files below version 4 lose uploads, downloads, devices, users, settings, cache, mapping
		// and sync records here, while tables such as t_sync_directory and t_global_data survive.
		if (oldVersion < 4) {
			db.execSQL("DROP TABLE IF EXISTS t_upload_list");
			db.execSQL("DROP TABLE IF EXISTS t_download_list");
			db.execSQL("DROP TABLE IF EXISTS t_cache_file");
			db.execSQL("DROP TABLE IF EXISTS t_file_mapping");
			db.execSQL("DROP TABLE IF EXISTS t_file_sync_record");
			db.execSQL("DROP TABLE IF EXISTS t_inspect_folder_info");
			db.execSQL("DROP TABLE IF EXISTS t_pc_device");
			db.execSQL("DROP TABLE IF EXISTS t_pcdevice_with_user");
			db.execSQL("DROP TABLE IF EXISTS t_setting");
			db.execSQL("DROP TABLE IF EXISTS t_sync_device");
			db.execSQL("DROP TABLE IF EXISTS t_user");
		}
		if (oldVersion < 5) {
			db.execSQL("DROP TABLE IF EXISTS t_setting");
		}
		if (oldVersion < 8){
			db.execSQL("DROP TABLE IF EXISTS t_setting");
		}
		if (oldVersion < 10){
			db.execSQL("DROP TABLE IF EXISTS t_setting");
		}
		if (oldVersion < 11){
			db.execSQL("DROP TABLE IF EXISTS t_pc_device");
			db.execSQL("DROP TABLE IF EXISTS t_pcdevice_with_user");
		}
		if (oldVersion < 12){
			db.execSQL("DROP TABLE IF EXISTS t_setting");
		}
		if (oldVersion < 14){
			db.execSQL("DROP TABLE IF EXISTS t_pc_device");
		}
		// This call must stay last: it recreates the tables dropped above and adds any table
		// introduced since the old version, leaving surviving tables untouched.
		onCreate(db);
	}
}
