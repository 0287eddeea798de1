/*
 * Persists paired PC devices in the t_pc_device table of xcloud.db, one row per device key. The
 * constructor opens a writable database. insertDevice adds a row only when existsByKey finds none,
 * updateDevice rewrites the row with the matching key, and findByKey rebuilds a Device from the
 * first matching row. Writes are serialized on a static lock shared by every instance, while reads
 * take no lock. Times are stored as yyyy-MM-dd HH:mm:ss text.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class PcDeviceDao {
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	private boolean closed;
	private SimpleDateFormat dateFormat;
	/**
	 * Static, so inserts and updates from any instances of this class wait on each other. Because
	 * the lock is held across both the existence check and the insert, two threads using this
	 * class cannot add the same key.
	 */
	private final static Object lock = new Object();
	
	public PcDeviceDao(Context context){
		dbHelper = new DatabaseHelper(context, "xcloud.db");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
		try {
			database = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The device needs a non-null status, because getStatus().getLabel() runs outside the try.
	 * Returns -1 when the device is null, its name or key is empty, the key already exists, or the
	 * insert fails. The returned id is also written back into the device.
	 */
	public final long insertDevice(Device device) {
		long insertId = -1;
		synchronized (lock) {
			if(device!=null && !TextUtils.isEmpty(device.getName()) && !TextUtils.isEmpty(device.getKey())){
				if(!existsByKey(device.getKey())){
					ContentValues values = new ContentValues();
					// Without a type, the column is left out of the insert.
					if(device.getDeviceType()!=null)
						values.put("pc_device_type", device.getDeviceType().getCode());
					values.put("pc_device_name", device.getName());
					values.put("pc_device_ip", device.getIp());
					values.put("pc_device_port", device.getPort());
					values.put("pc_device_status", device.getStatus().getLabel());
					values.put("pc_device_key", device.getKey());
					values.put("pc_device_identify_code", device.getIdentifyCode());
					String createTime = dateFormat.format(System.currentTimeMillis());
					values.put("create_time", createTime);
					values.put("t_last_update_time", createTime);
					values.put("pc_device_user_name", device.getDeviceUserName());
					values.put("pc_device_password", device.getDevicePassword());
					values.put("pc_device_mac", device.getMac());
					try {
						insertId = database.insert("t_pc_device", null, values);
						device.setId(insertId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return insertId;
	}

	/**
	 * Returns only the first row for the key, or null on no match or failure. A null key is bound
	 * as the text "null" by String.valueOf, and times that fail to parse come back as null dates.
	 */
	public final Device findByKey(String key) {
		Device device = null;
		String sql = "select * from t_pc_device where pc_device_key =?";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, new String[]{ String.valueOf(key) });
			if (cursor.moveToFirst()) {
				long id = cursor.getLong(cursor.getColumnIndex("id"));
				int device_type = cursor.getInt(cursor.getColumnIndex("pc_device_type"));
				String name = cursor.getString(cursor.getColumnIndex("pc_device_name"));
				String ip = cursor.getString(cursor.getColumnIndex("pc_device_ip"));
				int port = cursor.getInt(cursor.getColumnIndex("pc_device_port"));
				String status = cursor.getString(cursor.getColumnIndex("pc_device_status"));
				String devicekey = cursor.getString(cursor.getColumnIndex("pc_device_key"));
				String identifyCode = cursor.getString(cursor.getColumnIndex("pc_device_identify_code"));
				String pcDeviceUserName = cursor.getString(cursor.getColumnIndex("pc_device_user_name"));
				String pcDevicePassword=cursor.getString(cursor.getColumnIndex("pc_device_password"));
				String macAddress=cursor.getString(cursor.getColumnIndex("pc_device_mac"));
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
				device = new Device(name, ip, port, DeviceStatus.fromLabel(status), devicekey, DeviceType.fromCode(device_type));
				device.setId(id);
				device.setCreateTime(createTime);
				device.setLastUpdateTime(lastUpdateTime);
				device.setIdentifyCode(identifyCode);
				device.setDeviceUserName(pcDeviceUserName);
				device.setDevicePassword(pcDevicePassword);
				device.setMac(macAddress);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return device;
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
	 * Matches by key and returns the affected row count, which is 0 for a null device, no match or
	 * a failure. Optional fields are written only when present (non-null, or non-empty for the
	 * MAC), so an absent value keeps the stored one. Type, key and times are never changed here. A
	 * null status throws from outside the try.
	 */
	public final int updateDevice(Device device) {
		int affectRows = 0;
		synchronized (lock) {
			if(device!=null){
				ContentValues values = new ContentValues();
				values.put("pc_device_ip", device.getIp());
				values.put("pc_device_port", device.getPort());
				values.put("pc_device_status", device.getStatus().getLabel());
				values.put("pc_device_name", device.getName());
				if(device.getIdentifyCode()!=null)
					values.put("pc_device_identify_code", device.getIdentifyCode());
				if(device.getDeviceUserName()!=null)
					values.put("pc_device_user_name", device.getDeviceUserName());
				if(device.getDevicePassword()!=null)
					values.put("pc_device_password", device.getDevicePassword());
				if(!TextUtils.isEmpty(device.getMac()))
					values.put("pc_device_mac", device.getMac());
				try {
					affectRows = database.update("t_pc_device", values, "pc_device_key= ? ", new String[]{
						String.valueOf(device.getKey())
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return affectRows;
	}

	/**
	 * A failed query returns false here, unlike the cache lookup, so insertDevice then goes on to
	 * attempt the insert.
	 */
	public final boolean existsByKey(String key) {
		boolean result = false;
		if(!TextUtils.isEmpty(key)){
			String sql = "select count(*) from t_pc_device where pc_device_key=?";
			Cursor cursor = null;
			try {
				cursor = database.rawQuery(sql, new String[]{ key });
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
}
