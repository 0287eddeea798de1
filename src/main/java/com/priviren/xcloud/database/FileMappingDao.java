/*
 * Stores and reads rows of t_file_mapping, each linking one file path to its md5 and byte size, in
 * the xcloud.db database opened through DatabaseHelper. insert and deleteByPath run under a static
 * lock shared by every instance, and insert runs existsByPath under that lock before writing, so
 * this class adds a path at most once. queryByMd5 returns every path recorded for one md5 and
 * takes no lock. Both timestamps are stored as text in one fixed pattern and parsed back with the
 * same formatter. close2 closes the helper and the database handle on its first call only.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.model.FileMapping;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 文件md5映射
 */
public final class FileMappingDao {

    /**
     * Static, so all instances share one monitor: two callers cannot both pass the path check in
     * insert and then both insert the same path.
     */
    private static final Object LOCK = new Object();

    private DatabaseHelper helper;

    /**
     * Used to write and to parse create_time and t_last_update_time, so stored strings parse back
     * with the same pattern.
     */
    private SimpleDateFormat dateFormat;

    private SQLiteDatabase database;

    /**
     * Set by close2 so later calls to close2 skip closing again.
     */
    private boolean closed;

    public FileMappingDao(Context context) {
        helper = new DatabaseHelper(context, "xcloud.db");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // A failure here is only logged and database stays null. Each later call then fails
            // inside its own try block and returns its failure value: -1, false or an empty list.
            database = helper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * 插入文件md5映射数据
     */
    public long insert(FileMapping fileMapping) {

        synchronized (LOCK) {

            // Null input, an empty md5 or path, and a size of zero or below all return -1. This is
            // the same value as for an already stored path, so callers cannot tell these cases
            // apart.
            if (fileMapping == null || TextUtils.isEmpty(fileMapping.getMd5())
                    || TextUtils.isEmpty(fileMapping.getPath()) || fileMapping.getFileSize() <= 0) {
                return -1;
            }

            if (existsByPath(fileMapping.getPath())) {
                return -1;
            }

            ContentValues contentValues = new ContentValues();
            contentValues.put("file_mapping_path", fileMapping.getPath());
            contentValues.put("file_mapping_md5", fileMapping.getMd5());
            contentValues.put("file_mapping_file_size", fileMapping.getFileSize());

            // Both timestamps get this one formatted value, so a new row starts with equal create
            // and update times.
            String nowStr = dateFormat.format(System.currentTimeMillis());
            contentValues.put("create_time", nowStr);
            contentValues.put("t_last_update_time", nowStr);

            long id = -1;
            try {
                // SQLiteDatabase.insert returns -1 when the row is not written, and that -1 is
                // still copied into fileMapping. If the call throws, the id on the object is left
                // unchanged.
                id = database.insert("t_file_mapping", null, contentValues);
                fileMapping.setId(id);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return id;
        }
    }

    /**
     * <p>
     * 根据md5查询文件信息
     */
    public List queryByMd5(String md5) {

        Cursor cursor = null;
        List list = new ArrayList();
        // An empty or null md5 gives an empty list rather than null, so callers can iterate
        // without a check.
        if (TextUtils.isEmpty(md5)) {
            return list;
        }

        String sql = "select * from t_file_mapping where file_mapping_md5 = ?";
        try {
            cursor = database.rawQuery(sql, new String[]{md5});
            // Every matching row is read, so the list holds one entry per stored path with this md5.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                String mdStr = cursor.getString(cursor.getColumnIndex("file_mapping_md5"));
                String path = cursor.getString(cursor.getColumnIndex("file_mapping_path"));
                String createTimeStr = cursor.getString(cursor.getColumnIndex("create_time"));
                String lastUpdateTimeStr = cursor.getString(cursor.getColumnIndex("t_last_update_time"));
                long fileSize = cursor.getLong(cursor.getColumnIndex("file_mapping_file_size"));

                Date createTime = null;
                Date lastUpdateTime = null;
                // If the first string fails to parse, the second is never parsed and both dates
                // stay null. The row is still added to the list.
                try {
                    createTime = dateFormat.parse(createTimeStr);
                    lastUpdateTime = dateFormat.parse(lastUpdateTimeStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                FileMapping temp = new FileMapping(mdStr, path, fileSize);
                temp.setId(id);
                temp.setCreateTime(createTime);
                temp.setLastUpdateTime(lastUpdateTime);

                list.add(temp);
                cursor.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even if the loop threw, so rows read before the error are still returned.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * <p>
     * 根据path查询是否存在
     */
    private boolean existsByPath(String path) {
        Cursor cursor = null;
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        // count(*) always yields exactly one row, so reading column 0 after moveToFirst is valid.
        String sql = "select count(*) from t_file_mapping where file_mapping_path = ?";
        try {
            cursor = database.rawQuery(sql, new String[]{path});
            cursor.moveToFirst();
            long count = cursor.getLong(0);
            if (count > 0) {
                return true;
            }
        } catch (Exception e) {
            // On an exception the method falls through to false, so a failed lookup reports the
            // path as absent.
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return false;
    }

    /**
     * <p>
     * 关闭操作
     */
    public void close2() {
        if (!closed) {
            if (helper != null) {
                helper.close();
            }
            if (database != null) {
                database.close();
            }

            closed = true;
        }
    }

    /**
     * <p>
     * path是唯一标志，根据path删除数据
     */
    public boolean deleteByPath(String path) {
        synchronized (LOCK) {
            long result = -1;
            try {
                // The result is true only when at least one row was removed. No match and a thrown
                // error both give false.
                result = database.delete("t_file_mapping", "file_mapping_path = ?", new String[]{path});
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result > 0;
        }
    }

}
