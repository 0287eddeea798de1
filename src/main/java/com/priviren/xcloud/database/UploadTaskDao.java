/*
 * Keeps upload tasks in the t_upload_list SQLite table, one row per local file and destination
 * device key, and turns rows back into UploadFile objects. insertTask first asks
 * hasTaskNotInStatus, so a file already queued for a device is not queued twice. updateTaskLocked
 * rewrites progress for a row by the id that insertTask returned, and the device-wide methods
 * reset, pause, delete or list rows by status. Times are stored as text in the single pattern held
 * by dateFormat, and status and task-type codes are stored as integers and mapped back through
 * fromCode. Only insert and update serialize on the static lock.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.constant.TaskType;
import com.priviren.xcloud.constant.TransferProgress;
import com.priviren.xcloud.model.UploadFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 上传任务dao
 */
public final class UploadTaskDao {
	/**
	 * 同步锁，放在此处防止变址
	 */
	private static final Object LOCK = new Object();
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	/**
	 * Used for every write and read of create_time and t_last_update_time; the fixed-width,
	 * year-first pattern makes the stored strings sort in time order, which the order by
	 * create_time in queryTasks depends on.
	 */
	private SimpleDateFormat dateFormat;
	private boolean closed;

    public UploadTaskDao(Context context) {
    	dbHelper = new DatabaseHelper(context, "xcloud.db");
    	dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	try {
    		// If opening fails, database stays null; every later database call sits inside a try
    		// that catches Exception, so each method then falls back to its default result (-1, 0,
    		// false, null or an empty list).
    		database = dbHelper.getWritableDatabase();	
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
	 * 插入上传任务记录，已存在未成功的同名上传记录时不插入
	 * @param uploadFile
	 * @return long 插入的记录ID，-1表示未插入
	 */
	public final long insertTask(UploadFile uploadFile) {
		long insertedId = -1;
		// LOCK is static and so shared by all instances; the existence check and the insert below
		// run as one step against other inserts and updates, so two threads cannot both see no
		// pending row and then both insert it.
		synchronized (LOCK) {
			String path = uploadFile.getLocalPath();
			String destDeviceKey = uploadFile.getDestDeviceKey();
			// Empty path or device key, or an existing row for the same path and device in any
			// status but SUCCESS, leaves insertedId at -1. Example: an earlier row marked SUCCESS
			// does not block a new insert, while one still WAITING does.
			if (uploadFile == null || TextUtils.isEmpty(path) || TextUtils.isEmpty(destDeviceKey)) {
				
			} else if (hasTaskNotInStatus(uploadFile.getLocalPath(), uploadFile.getDestDeviceKey(), TransferProgress.SUCCESS)) {

			}else {
				// Status and uploaded size come from the caller's object as is, and both
				// timestamps start equal.
				ContentValues initialValues = new ContentValues();
				initialValues.put("upload_task_type", uploadFile.getTaskType().getCode());
				initialValues.put("upload_dest_device_key", uploadFile.getDestDeviceKey());
				initialValues.put("upload_file_remote_path", uploadFile.getRemotePath());
				initialValues.put("upload_file_local_path", uploadFile.getLocalPath());
				initialValues.put("file_name", uploadFile.getFileName());
				initialValues.put("upload_file_size", uploadFile.getFileSize());
				initialValues.put("uploaded_file_size", uploadFile.getUploadedFileSize());
				initialValues.put("upload_transmission_status", uploadFile.getStatus().getCode());
				initialValues.put("create_time", dateFormat.format(System.currentTimeMillis()));
				initialValues.put("t_last_update_time", dateFormat.format(System.currentTimeMillis()));
				try {
					// SQLiteDatabase.insert itself returns -1 on failure, the same value used
					// above for not inserted.
					insertedId = database.insert("t_upload_list", null, initialValues);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return insertedId;
	}
	
    /**
	 * 据上传文件路径、设备key,获取上传成功的记录，找到一条就返回
	 * @return UploadFile 未找到时为null
	 */
	public final UploadFile findCompletedTask(String localPath, String destDeviceKey) {
		UploadFile result = null;
		if (TextUtils.isEmpty(localPath) || TextUtils.isEmpty(destDeviceKey)) {
			
		} else {
			String selection = "select * from t_upload_list where upload_file_local_path=? and upload_dest_device_key=?";
			// Only the status code is concatenated, an integer taken from the enum, while path and
			// key are bound as parameters. With no ORDER BY, whichever matching row SQLite returns
			// first is used.
			String sql = selection + " and upload_transmission_status=" + TransferProgress.SUCCESS.getCode();
			Cursor cursor = null;
			try {
				cursor = database.rawQuery(sql, new String[]{localPath, destDeviceKey});
				if (cursor.moveToFirst()) {
					long id = cursor.getLong(cursor.getColumnIndex("id"));
					String cLocalPath = cursor.getString(cursor.getColumnIndex("upload_file_local_path"));
					String uploadRemotePath = cursor.getString(cursor.getColumnIndex("upload_file_remote_path"));
					String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
					long fileSize = cursor.getLong(cursor.getColumnIndex("upload_file_size"));
					long uploadFileSize = cursor.getLong(cursor.getColumnIndex("uploaded_file_size"));
					TransferProgress transmissionStatus = TransferProgress.fromCode(cursor.getInt(cursor.getColumnIndex("upload_transmission_status")));
					// 创建时间
					String createDate = cursor.getString(cursor.getColumnIndex("create_time")); 
					// 最后操作时间
					String lastUpdateDate = cursor.getString(cursor.getColumnIndex("t_last_update_time"));
					String uploadDestDeviceKey = cursor.getString(cursor.getColumnIndex("upload_dest_device_key"));
					TaskType uploadTaskType = TaskType.fromCode(cursor.getInt(cursor.getColumnIndex("upload_task_type")));
					Date createTime = null;
					Date lastUpdateTime = null;
					// If the create time fails to parse, the last-update time is never attempted
					// and both stay null; if only the second fails, only it stays null. The row is
					// still returned.
					try {
						createTime = dateFormat.parse(createDate);
						lastUpdateTime = dateFormat.parse(lastUpdateDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					UploadFile uploadFile = new UploadFile(
							uploadRemotePath,
							cLocalPath, 
							fileName, 
							fileSize, 
							uploadFileSize, 
							transmissionStatus, 
							createTime);
					uploadFile.setId(id);
					uploadFile.setUploaded(uploadFileSize);
					uploadFile.setLastUpdateTime(lastUpdateTime);
					uploadFile.setDestDeviceKey(uploadDestDeviceKey);
					uploadFile.setTaskType(uploadTaskType);
					result = uploadFile;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return result;
	}
    
    /**
	 * 更新上传记录的已上传大小、transmissionState、uploadMD5、updateDate
	 * @param uploadFile
	 * @return int 更新的记录数
	 */
	private int updateTask(UploadFile uploadFile) {
		int result = 0;
		synchronized (LOCK) {
			if (uploadFile == null) {
				
			}else {
				// Only progress fields change here; paths, names, sizes and create_time stay as
				// insertTask wrote them.
				ContentValues values = new ContentValues();
				values.put("uploaded_file_size", uploadFile.getUploadedFileSize());
				values.put("upload_transmission_status", uploadFile.getStatus().getCode());
				values.put("upload_md5", uploadFile.getMd5());

				// The object's own last-update time is refreshed as well, so a caller holding it
				// sees about the time written to the row.
				uploadFile.setLastUpdateTime(new Date());
				values.put("t_last_update_time", dateFormat.format(System.currentTimeMillis()));

				try {
					// Rows are matched by id alone, so uploadFile must carry the id returned by
					// insertTask or read back by a query; a null uploadFile, an unknown id or an
					// exception all give 0.
					result = database.update("t_upload_list", 
							values, 
							"id= ? ", 
							new String[]{String.valueOf(uploadFile.getId())});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}
	
	//==============public 方法区==============
	 /**
	  * 是否是关闭状态
	  * @return
	  */
	public final boolean isClosed() {
		return closed;
	}
	
    /**
	 * 据ID删除任务
	 * @param rowId 由insertTask获得
	 * @return
	 */
	public final boolean deleteTask(long rowId) {
		long deleted = -1;
		try {
			deleted = database.delete("t_upload_list", 
					"id = ?", 	
					new String[]{String.valueOf(rowId)});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// delete returns the number of rows removed; 0 for an unknown id and the -1 left by an
		// exception both yield false.
		return deleted <= 0 ? false : true;
	}
	 
    /**
	 * 删除一批任务
	 * @return boolean
	 */
	public final boolean deleteTasksByStatus(TransferProgress transmissionStatus, boolean equalsOrNotEqualsStatus, String destDeviceKey) {
		long deleted = -1;
		if (transmissionStatus == null || TextUtils.isEmpty(destDeviceKey)) {
			return false;
		} 
		try {
			// true selects rows with exactly this status, false every other status. Example:
			// (SUCCESS, false, key) deletes every unfinished task for that device and keeps the
			// completed ones.
			String selection = equalsOrNotEqualsStatus ? "=" : "<>";
			deleted = database.delete("t_upload_list", 
					"upload_transmission_status " + selection + " ?  and upload_dest_device_key = ? ",	
					new String[]{String.valueOf(transmissionStatus.getCode()), destDeviceKey});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deleted <= 0 ? false : true;
	}
	
    /**
	 * 据上传文件路径、设备key,判断是否存在状态不为指定状态的上传记录
	 * @return boolean true：存在，false：不存在
	 */
	public final boolean hasTaskNotInStatus(String localPath, String destDeviceKey, TransferProgress transmissionStatus) {
		boolean result = false;
		if (TextUtils.isEmpty(localPath) || TextUtils.isEmpty(destDeviceKey) || transmissionStatus == null) {
			
		} else {
			// Only rows whose status differs from the given one are counted; insertTask passes
			// SUCCESS, so only finished rows are ignored.
			String selection = "select count(*) from t_upload_list" + 
							   " where upload_file_local_path=?" + 
							   " and upload_dest_device_key=?" + 
							   " and upload_transmission_status<>" + transmissionStatus.getCode();
			Cursor cursor = null;
			try {
				cursor = database.rawQuery(selection, new String[]{localPath, destDeviceKey});
				// count(*) always yields exactly one row, so moving to it needs no check.
				cursor.moveToFirst();
				long count = cursor.getLong(0);
				if (count > 0) {
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return result;
	}

    /**
	 * 重置任务，只针对未成功的任务，将除传输中、成功和用户暂停以外的任务重置为等待状态
	 * @return true:操作成功；false:操作未成功
	 */
	public final boolean resetTasksByDevice(String destDeviceKey) {
		boolean result = false;
		if (TextUtils.isEmpty(destDeviceKey)) {
			
		} else {
			ContentValues initialValues = new ContentValues();
			initialValues.put("upload_transmission_status", TransferProgress.WAITING.getCode());
			initialValues.put("t_last_update_time", dateFormat.format(System.currentTimeMillis()));
			
			int updated = 0;
			
			try {
				// Rows already WAITING match too, so true can come back even when no row changes
				// state. Rows paused by the user are excluded, so a reset does not undo
				// pauseTasksByDevice.
				String DEFAULT_WHERECLAUSE = "upload_dest_device_key= ? and upload_transmission_status <> " + TransferProgress.SUCCESS.getCode() + 
						" and upload_transmission_status <> " + TransferProgress.TRANSMITING.getCode();
				DEFAULT_WHERECLAUSE = DEFAULT_WHERECLAUSE + " and upload_transmission_status <> " +  TransferProgress.FAILED_PAUSED_BY_USER.getCode();
				updated = database.update("t_upload_list", 
						initialValues, 
						DEFAULT_WHERECLAUSE, 
						new String[]{destDeviceKey});
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			result = (updated > 0 ? true : false);
		}
		return result;
	}

	/**
	 * 同步更新上传任务记录
	 * @param uploadFile
	 * @return
	 */
	public final synchronized int updateTaskLocked(UploadFile uploadFile) {
		// Takes this instance's monitor and then, inside updateTask, the static LOCK; the monitor
		// orders only callers sharing this object, while LOCK also orders the update against
		// insertTask on any instance.
		return updateTask(uploadFile);
	}

	/**
	 * 暂停整个Task（目录或文件）
	 * @return boolean
	 */
	public final boolean pauseTasksByDevice(String destDeviceKey) {
		boolean result = false;
		if (TextUtils.isEmpty(destDeviceKey)) {
			
		} else {
			ContentValues initialValues = new ContentValues();
			initialValues.put("upload_transmission_status", TransferProgress.FAILED_PAUSED_BY_USER.getCode());
			initialValues.put("t_last_update_time", dateFormat.format(System.currentTimeMillis()));
			int updated = 0;
			try {
				// Only WAITING and TRANSMITING rows become FAILED_PAUSED_BY_USER; rows in any
				// other status keep it.
				updated = database.update("t_upload_list", 
						initialValues, 
						"upload_dest_device_key= ?" + 
						" and upload_transmission_status <> " + TransferProgress.SUCCESS.getCode() + 
						" and (upload_transmission_status = " + TransferProgress.WAITING.getCode() + 
							   " or upload_transmission_status = " + TransferProgress.TRANSMITING.getCode() + ")", 
						new String[]{destDeviceKey});
			} catch (Exception e) {
				e.printStackTrace();
			}
			result = (updated > 0 ? true : false);
		}
		return result;
	}

	/**
	 * 根据设备ID， 传输状态查询任务
	 * @param transmissionStatus
	 * @param equalsOrNotEqualsStatus
	 * @param destDeviceKey
	 * @param isDesc
	 * @return
	 */
	public final List queryTasks(TransferProgress transmissionStatus, boolean equalsOrNotEqualsStatus, String destDeviceKey, boolean isDesc) {
		List queryUploadList = new ArrayList();
		if (transmissionStatus == null) {
			return queryUploadList;
		}
		String selection = "select * from t_upload_list where upload_dest_device_key=? and ";
		String order = isDesc ? "desc" : "asc";
		String equalsOrNotEqualsSelection = equalsOrNotEqualsStatus ? selection + "upload_transmission_status="
				: selection + "upload_transmission_status<>";
		
		// Example: (SUCCESS, false, key, true) ends in upload_transmission_status<> followed by
		// the SUCCESS code and order by create_time desc, giving unfinished tasks newest first.
		String sql = equalsOrNotEqualsSelection + transmissionStatus.getCode() + " order by create_time " + order;
		
		Cursor cursor = null;
		try {
			// String.valueOf turns a null key into the text "null", so the query still runs and
			// matches only rows stored with that text.
			cursor = database.rawQuery(sql, new String[]{String.valueOf(destDeviceKey)});
			if (cursor.moveToFirst()) {
				while(!cursor.isAfterLast()) {
					long id = cursor.getLong(cursor.getColumnIndex("id"));
					String localPath = cursor.getString(cursor.getColumnIndex("upload_file_local_path"));
					String remotePath = cursor.getString(cursor.getColumnIndex("upload_file_remote_path"));
					String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
					long fileSize = cursor.getLong(cursor.getColumnIndex("upload_file_size"));
					long uploadedFileSize = cursor.getLong(cursor.getColumnIndex("uploaded_file_size"));
					TransferProgress uploadTransmissionStatus = TransferProgress.fromCode(cursor.getInt(cursor.getColumnIndex("upload_transmission_status")));
					// 创建时间
					String createDate = cursor.getString(cursor.getColumnIndex("create_time")); 
					// 最后操作时间
					String lastUpdateDate = cursor.getString(cursor.getColumnIndex("t_last_update_time"));
					String uploadDestDeviceKey = cursor.getString(cursor.getColumnIndex("upload_dest_device_key"));
					TaskType uploadTaskType = TaskType.fromCode(cursor.getInt(cursor.getColumnIndex("upload_task_type")));
					Date creaeTime = null;
					Date lastUpdateTime = null;
					try {
						creaeTime = dateFormat.parse(createDate);
						lastUpdateTime = dateFormat.parse(lastUpdateDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					UploadFile uploadFile = new UploadFile(
							remotePath, localPath, fileName, fileSize, uploadedFileSize, 
							uploadTransmissionStatus, creaeTime);
					uploadFile.setId(id);
					uploadFile.setUploaded(uploadedFileSize);
					uploadFile.setLastUpdateTime(lastUpdateTime);
					uploadFile.setDestDeviceKey(uploadDestDeviceKey);
					uploadFile.setTaskType(uploadTaskType);
					queryUploadList.add(uploadFile);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			// Rows added before an exception stay in the list, so a failure partway returns a
			// partial list, not an empty one.
			e.printStackTrace();
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return queryUploadList;
	}
}
