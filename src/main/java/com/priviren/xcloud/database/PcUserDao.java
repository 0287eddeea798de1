/*
 * Maintains the t_pcdevice_with_user table, which links device keys to user names, and reads
 * devices through it. Every StringPair here carries the user name as first and the device key as
 * second. insertRelation adds a link only if existsRelation finds none, updateRelationTime stamps
 * an existing link, and findDevicesByUser selects the t_pc_device rows whose key is linked to the
 * user.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.model.DeviceStatus;
import com.priviren.xcloud.model.DeviceType;
import com.priviren.xcloud.model.StringPair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class PcUserDao {
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	private boolean closed;
	private SimpleDateFormat dateFormat;
	
	public PcUserDao(Context context){
		dbHelper = new DatabaseHelper(context, "xcloud.db");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
		try {
			database = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the new row id, or -1 when the pair or either value is missing, the link already
	 * exists or the insert fails. t_last_update_time is not set here; only updateRelationTime
	 * writes it.
	 */
	public final long insertRelation(StringPair pair) {
		long insertId = -1;
		if(pair!=null && !TextUtils.isEmpty(pair.getSecond()) && !TextUtils.isEmpty(pair.getFirst())){
			// The argument order is key then user, the reverse of the pair's first and second.
			if(!existsRelation(pair.getSecond(), pair.getFirst())){
				ContentValues values = new ContentValues();
				values.put("pc_device_key", pair.getSecond());
				values.put("user_name", pair.getFirst());
				String createTime = dateFormat.format(System.currentTimeMillis());
				values.put("create_time", createTime);
				try {
					insertId = database.insert("t_pcdevice_with_user", null, values);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return insertId;
	}

	/**
	 * Returns a raw list of Device objects, empty when nothing matches or the query fails. User
	 * name and password are not copied onto the devices, unlike in PcDeviceDao.findByKey. A null
	 * user name is bound as the text "null".
	 */
	public final List findDevicesByUser(String userName) {
		List list = new ArrayList();
		String sql = "select * from t_pc_device where pc_device_key in("
			+ "select pc_device_key from t_pcdevice_with_user where user_name=?)";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, new String[]{ String.valueOf(userName) });
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					long id = cursor.getLong(cursor.getColumnIndex("id"));
					int device_type = cursor.getInt(cursor.getColumnIndex("pc_device_type"));
					String name = cursor.getString(cursor.getColumnIndex("pc_device_name"));
					String ip = cursor.getString(cursor.getColumnIndex("pc_device_ip"));
					int port = cursor.getInt(cursor.getColumnIndex("pc_device_port"));
					String status = cursor.getString(cursor.getColumnIndex("pc_device_status"));
					String key = cursor.getString(cursor.getColumnIndex("pc_device_key"));
					String identifyCode = cursor.getString(cursor.getColumnIndex("pc_device_identify_code"));
					String macAddress = cursor.getString(cursor.getColumnIndex("pc_device_mac"));
					String create_time=cursor.getString(cursor.getColumnIndex("create_time"));
					String last_update_time = cursor.getString(cursor.getColumnIndex("t_last_update_time"));
					Date createTime=null;
					Date lastUpdateTime=null;
					try {
						createTime = dateFormat.parse(create_time);
						lastUpdateTime = dateFormat.parse(last_update_time);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					Device device = new Device(name, ip, port, DeviceStatus.fromLabel(status), key, DeviceType.fromCode(device_type));
					device.setId(id);
					device.setCreateTime(createTime);
					device.setLastUpdateTime(lastUpdateTime);
					device.setIdentifyCode(identifyCode);
					device.setMac(macAddress);
					list.add(device);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Has no try block, so an exception from either close propagates and leaves closed false.
	 */
	public final void close() {
		if(closed) return;
		if(dbHelper!=null)
			dbHelper.close();
		if(database!=null)
			database.close();
		closed = true;
	}

	/**
	 * False for an empty argument, no match or a failed query.
	 */
	public final boolean existsRelation(String key, String userName) {
		boolean result = false;
		if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(userName)){
			String sql = "select count(*) from t_pcdevice_with_user where pc_device_key=? and user_name=?";
			Cursor cursor = null;
			try {
				cursor = database.rawQuery(sql, new String[]{ key, userName });
				cursor.moveToFirst();
				long count = cursor.getLong(0);
				if(count>0){
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()){
					cursor.close();
				}
			}
		}
		return result;
	}

	/**
	 * The pair must be non-null, because it is dereferenced before any check. Returns the number
	 * of rows updated, or 0 when no link exists or the update fails.
	 */
	public final int updateRelationTime(StringPair pair) {
		int affectRows = 0;
		if(existsRelation(pair.getSecond(), pair.getFirst())){
			String updateTime = dateFormat.format(System.currentTimeMillis());
			ContentValues values = new ContentValues();
			values.put("t_last_update_time", updateTime);
			try {
				affectRows = database.update("t_pcdevice_with_user", values, "pc_device_key= ? and user_name= ? ", new String[]{
					pair.getSecond(), pair.getFirst()
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return affectRows;
	}
}
