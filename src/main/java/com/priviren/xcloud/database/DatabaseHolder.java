/*
 * Opens "xcloud.db" through DatabaseHelper when built and closes the helper and the database at
 * most once. An open failure is only logged and leaves database null, which close tolerates.
 */
package com.priviren.xcloud.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;

/**
 * 数据库持有者，统一数据库生命周期
 *
 */
public final class DatabaseHolder {
	private boolean closed;
	private DatabaseHelper helper;
	private SQLiteDatabase database;
	private SimpleDateFormat dateFormat;

	public DatabaseHolder(Context context) {
		helper = new DatabaseHelper(context, "xcloud.db");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
			database = helper.getWritableDatabase();
		} catch (Exception e) {
            e.printStackTrace();
		}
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
				// This is set only after both closes succeed, so a failed close can be attempted
				// again.
				closed = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
