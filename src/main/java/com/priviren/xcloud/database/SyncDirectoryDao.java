/*
 * Reads the sync directories stored for a user from t_sync_directory and returns them as
 * SyncDirectory beans, newest id first. close shuts the helper and the database once.
 */
package com.priviren.xcloud.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.priviren.xcloud.model.SyncDirectory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class SyncDirectoryDao {
	private boolean closed;
	private DatabaseHelper helper;
	private SQLiteDatabase database;
	@SuppressWarnings("unused")
	private SimpleDateFormat dateFormat;

	/**
	 * An open failure is only logged and leaves database null. A later listSyncDirectories call
	 * then fails inside its try block and returns an empty list.
	 */
	public SyncDirectoryDao(Context context) {
		helper = new DatabaseHelper(context, "xcloud.db");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
			database = helper.getWritableDatabase();
		} catch (Exception e) {
            e.printStackTrace();
		}
	}


    /**
     * Returns null for a non-positive id, but an empty list when no rows match or the query fails.
     * Rows read before a failure stay in the result.
     */
    public final List<SyncDirectory> listSyncDirectories(final long userId) {
        if (userId <= 0) {
        	return null;
        }
    	List<SyncDirectory> syncDirectories = new ArrayList<SyncDirectory>();
        Cursor c = null;
        String sql = "select * from t_sync_directory where user_id = \"" + userId + "\" order by id desc";
        try {
            c = database.rawQuery(sql, null);
            if (c.moveToFirst()) {
				while (!c.isAfterLast()) {
                    long id = c.getLong(c.getColumnIndex("id"));
                    String syncDirectory = c.getString(c.getColumnIndex("sync_directory"));
                    SyncDirectory syncDirectoryBean = new SyncDirectory();
                    syncDirectoryBean.setId(id);
                    // The user id comes from the argument rather than the row, since the query
                    // already restricts user_id to it.
                    syncDirectoryBean.setUserId(userId);
                    syncDirectoryBean.setSyncDirectory(syncDirectory);
                    syncDirectories.add(syncDirectoryBean);
                    c.moveToNext();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null  && !c.isClosed()) {
                c.close();
            }
        }
        return syncDirectories;
    }

    public void close(){
    	if (!closed) {
    		try {
				if (null != helper){
					helper.close();
				}
				
				if (null != database) {
					database.close();
				}
				// This is set only when both closes succeed, so a failed close can be retried.
				closed = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
