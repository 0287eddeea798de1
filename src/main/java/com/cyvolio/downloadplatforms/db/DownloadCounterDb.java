/*
 * SQLite helper for the downloadCounter database, which holds one downloadedStat table of per-task
 * byte counts. getInstance creates the single instance lazily under the class lock. The field
 * initializer opens the writable database while the object is built, which runs onCreate the first
 * time the file is created.
 */
package com.cyvolio.downloadplatforms.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DownloadCounterDb extends SQLiteOpenHelper {
    private static DownloadCounterDb instance;
    /**
     * Empty array used only as a monitor while the cached database handle is closed.
     */
    private static final byte[] lock = new byte[0];
    private SQLiteDatabase database = getWritableDatabase();

    private DownloadCounterDb(Context context, String dbName) {
        super(context, dbName, null, 1);
    }

    public static synchronized DownloadCounterDb getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadCounterDb(context, "downloadCounter");
        }
        return instance;
    }

    @Override
    public final synchronized void close() {
        if (this.database != null) {
            synchronized (lock) {
                this.database.close();
            }
        }
        super.close();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists downloadedStat (_id integer primary key autoincrement, taskId integer,downloadedDlBytes long, originResDlBytes long)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists downloadedStat");
        db.execSQL("create table if not exists downloadedStat (_id integer primary key autoincrement, taskId integer,downloadedDlBytes long, originResDlBytes long)");
    }
}
