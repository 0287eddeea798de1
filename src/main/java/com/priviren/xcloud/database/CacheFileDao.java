/*
 * Stores and looks up cache entries in the t_cache_file table of xcloud.db, keyed by local file
 * URL. The constructor opens a writable database that is kept for the object's lifetime. The
 * insert, find and delete methods query it, and each one catches and prints its own failures
 * instead of throwing. close releases the database once. insertCacheFile checks existsByUrl first,
 * so this class adds at most one row per URL, and times are written and parsed as yyyy-MM-dd
 * HH:mm:ss text.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.model.CacheEntry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CacheFileDao {
    /**
     * Null if opening failed in the constructor; each method's try block then catches the
     * resulting exception and returns its failure value (-1, null or false).
     */
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;
    /**
     * Set only after both closes succeed, so a repeated close call does nothing.
     */
    private boolean closed;
    /**
     * Instance-local formatter used both to write and to parse the time columns.
     */
    private SimpleDateFormat dateFormat;

    public CacheFileDao(Context context) {
        dbHelper = new DatabaseHelper(context, "xcloud.db");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            database = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the new row id, or -1 when the entry is null, its URL or absolute path is empty, the
     * URL already has a row, or the insert fails. The create and update times get the same
     * timestamp.
     */
    public final long insertCacheFile(CacheEntry cacheFile) {
        long insertId = -1;
        if (cacheFile != null) {
            String url = cacheFile.getLocalFileUrl();
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(cacheFile.getLocalAbsPath())) {
                if (!existsByUrl(url)) {
                    ContentValues values = new ContentValues();
                    values.put("local_file_url", cacheFile.getLocalFileUrl());
                    values.put("cache_file_local_AbsPath", cacheFile.getLocalAbsPath());
                    // Passing a millisecond long works because DateFormat.format(Object) accepts a
                    // Number.
                    String createTime = dateFormat.format(System.currentTimeMillis());
                    values.put("local_file_create_time", createTime);
                    values.put("local_file_update_time", createTime);
                    try {
                        insertId = database.insert("t_cache_file", null, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return insertId;
    }

    /**
     * Returns the row with the latest update time for the URL, or null when the URL is empty,
     * nothing matches or the query fails.
     */
    public final CacheEntry findByUrl(String url) {
        CacheEntry cacheFile = null;
        if (!TextUtils.isEmpty(url)) {
            // The ordering compares text, which matches time order because the pattern is
            // zero-padded from year to second, e.g. "...09:59:59" sorts before "...10:00:00".
            String sql = "select * from t_cache_file where local_file_url = ? order by local_file_update_time desc";
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(sql, new String[] { url });
                if (cursor.moveToFirst()) {
                    long cache_file_id = cursor.getLong(cursor.getColumnIndex("id"));
                    String local_file_url = cursor.getString(cursor.getColumnIndex("local_file_url"));
                    String local_abspath = cursor.getString(cursor.getColumnIndex("cache_file_local_AbsPath"));
                    String create_time = cursor.getString(cursor.getColumnIndex("local_file_create_time"));
                    String update_time = cursor.getString(cursor.getColumnIndex("local_file_update_time"));
                    Date createTime = null;
                    Date updateTime = null;
                    // A parse failure still returns the entry, with the failed date and any date
                    // after it left null.
                    try {
                        createTime = dateFormat.parse(create_time);
                        updateTime = dateFormat.parse(update_time);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    cacheFile = new CacheEntry(local_file_url, local_abspath, updateTime);
                    cacheFile.setCreateTime(createTime);
                    cacheFile.setId(cache_file_id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return cacheFile;
    }

    /**
     * Returns false for an empty URL or a count of zero.
     */
    private boolean existsByUrl(String url) {
        boolean result = false;
        if (!TextUtils.isEmpty(url)) {
            String sql = "select count(*) from t_cache_file where local_file_url=?";
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(sql, new String[] { url });
                cursor.moveToFirst();
                long count = cursor.getLong(0);
                if (count > 0) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // a failed lookup counts as existing, so nothing gets inserted
                result = true;
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * True only when at least one row was removed; an empty URL or a failed delete gives false.
     */
    public final boolean deleteByUrl(String url) {
        long rows = 0;
        if (!TextUtils.isEmpty(url)) {
            try {
                rows = database.delete("t_cache_file", "local_file_url = ?",
                        new String[] { url });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rows > 0 ? true : false;
    }

    /**
     * Removes every row. It returns false when the table was already empty or the delete failed,
     * because rows starts at -1 and stays there on failure.
     */
    public final boolean deleteAll() {
        long rows = -1;
        try {
            rows = database.delete("t_cache_file", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rows > 0 ? true : false;
    }

    public final void close() {
        if (closed) {
            return;
        }
        // If either close throws, closed stays false and a later call tries again.
        try {
            if (dbHelper != null) {
                dbHelper.close();
            }

            if (database != null) {
                database.close();
            }
            closed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
