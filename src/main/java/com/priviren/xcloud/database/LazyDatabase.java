/*
 * Abstract base that opens an SQLite file at a fixed path only on the first getWritableDatabase
 * call. When the file's version is 0, it builds the schema through the subclass's onCreate and
 * then stamps version 1. Both public methods are synchronized on the instance and share the cached
 * database and the initializing flag.
 */
package com.priviren.xcloud.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.priviren.xcloud.util.FileUtils;

/**
 * 懒加载 SQLite 数据库
 * 只有当该数据库被访问的时候才会被创建
 */
public abstract class LazyDatabase {

    private static final String TAG = SQLiteOpenHelper.class.getSimpleName();
    private final String path;
    private final SQLiteDatabase.CursorFactory factory;
    private final int version;
    private SQLiteDatabase database = null;
    private boolean initializing = false;

    /**
     * @param path Sqlite文件所在路径
     */
    public LazyDatabase(final String path) {
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("dataBasePath can not be null");
        }

        this.path = path;
        FileUtils.createFile(path);
        this.factory = null;
        this.version = 1;
    }

    public final synchronized SQLiteDatabase getWritableDatabase() {
        if (database != null && database.isOpen() && !database.isReadOnly()) {
            // The database is already open for business
            return database;
        }
        // Guards against onCreate, or anything it calls, asking for the database again before the
        // first open has finished.
        if (initializing) {
            throw new IllegalStateException(
                    "getWritableDatabase called recursively");
        }

        boolean success = false;
        SQLiteDatabase db = null;
        try {
            initializing = true;
            db = SQLiteDatabase.openOrCreateDatabase(path, factory);
            // A freshly created file reports version 0, which selects onCreate. Any other mismatch
            // only has its version overwritten.
            int version = db.getVersion();
            if (version != this.version) {
                db.beginTransaction();
                try {
                    if (version == 0) {
                        onCreate(db);
                    } else {
                        int newVersion = this.version;
                    }
                    // Setting the version inside the same transaction means an onCreate that
                    // throws rolls back both, leaving version 0 so the next call retries creation.
                    db.setVersion(this.version);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            success = true;
            return db;
        } finally {
            initializing = false;
            if (success) {
                if (database != null) {
                    try {
                        database.close();
                    } catch (Exception e) {
                    }
                }
                database = db;
            } else {
                if (db != null)
                    db.close();
            }
        }
    }

    public abstract void onCreate(SQLiteDatabase db);

    public final synchronized void close() {
        // Both methods lock this instance, so only code running inside getWritableDatabase on the
        // same thread, such as onCreate, can reach this check.
        if (initializing) {
            throw new IllegalStateException("Closed during initialization");
        }

        if (database != null && database.isOpen()) {
            database.close();
            database = null;
        }
    }

}
