/*
 * Keeps named settings in t_global_data of xcloud.db, one row per key, holding a type code plus
 * one column for each kind of value. save is the write path: findIdByKey looks the key up, then
 * updateData rewrites that row by its id, or insertData adds a new row when none exists. getByKey
 * reads the row with the highest id for a key and rebuilds a GlobalData from every column. No
 * method here takes a lock.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.constant.DataType;
import com.priviren.xcloud.model.GlobalData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class GlobalDataDao {

    /** 数据库操作--辅助类 */
    private DatabaseHelper helper;

    /**
     * Formats and parses m_date with one pattern, so a saved date reads back at seconds precision.
     */
    private SimpleDateFormat dateFormat;

    private SQLiteDatabase database;

    private boolean closed;

    public GlobalDataDao(Context context) {
        helper = new DatabaseHelper(context, "xcloud.db");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            database = helper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes every value column whatever the data type, so unused kinds are stored with the
     * object's defaults. Returns the new row id, or -1 on invalid input or on failure.
     */
    private long insertData(GlobalData data) {
        if (data == null || TextUtils.isEmpty(data.getKey()) || data.getDataType() == null) {
            return -1;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("key", data.getKey());
        contentValues.put("m_str", data.getStrValue());
        // The Boolean is stored as 1 or 0, which getByKey turns back into true only when it reads
        // 1.
        contentValues.put("m_boolean", data.isFlag());
        contentValues.put("m_int", data.getIntValue());
        contentValues.put("m_long", data.getLongValue());
        contentValues.put("m_float", data.getFloatValue());
        // Only the type's code is stored; getByKey maps it back with DataType.fromCode.
        contentValues.put("data_type", data.getDataType().getCode());

        // A null date is stored as SQL NULL, and getByKey skips parsing an empty value, so the
        // date comes back null.
        String dateStr = null;
        if (data.getDateValue() != null) {
            dateStr = dateFormat.format(data.getDateValue());
        }
        contentValues.put("m_date", dateStr);

        long id = -1;
        try {
            id = database.insert("t_global_data", null, contentValues);
        } catch (Exception e) {
            id = -1;
            e.printStackTrace();
        }
        return id;
    }

    /**
     * <p>
     * 根据id更新
     * 
     * @param data id不能为0
     */
    private int updateData(GlobalData data) {
        // A positive id is required. save fills it in from findIdByKey before calling this method.
        if (data == null || TextUtils.isEmpty(data.getKey()) || data.getId() <= 0 || data.getDataType() == null) {
            return -1;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("key", data.getKey());
        contentValues.put("m_str", data.getStrValue());
        contentValues.put("m_boolean", data.isFlag());
        contentValues.put("m_int", data.getIntValue());
        contentValues.put("m_long", data.getLongValue());
        contentValues.put("m_float", data.getFloatValue());
        contentValues.put("data_type", data.getDataType().getCode());

        String dateStr = null;
        if (data.getDateValue() != null) {
            dateStr = dateFormat.format(data.getDateValue());
        }
        contentValues.put("m_date", dateStr);

        int result = 0;
        try {
            result = database.update("t_global_data", contentValues, "id= ? ",
                    new String[]{String.valueOf(data.getId())});
        } catch (Exception e) {
            // A thrown error is reported as 0, the same result as when no row had the id.
            result = 0;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * <p>
     * 根据表中的唯一值key，返回相应数据的id值。 -1，无数据；其他，有数据。
     */
    private long findIdByKey(GlobalData data) {
        Cursor cursor = null;
        if (data == null || TextUtils.isEmpty(data.getKey())) {
            return -1;
        }

        String sql = "select * from t_global_data where key = ?";
        try {
            cursor = database.rawQuery(sql, new String[]{data.getKey()});
            // Only the first returned row is read, and a non-positive id is treated the same as no
            // row.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                if (id > 0) {
                    return id;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return -1;
    }

    /**
     * <p>
     * 存储数据
     * 
     * @param data 根据key去查找或更新数据
     */
    public long save(GlobalData data) {
        // Checks again here so invalid data returns -1 before any query runs.
        if (data == null || TextUtils.isEmpty(data.getKey()) || data.getDataType() == null) {
            return -1;
        }

        long id = findIdByKey(data);
        // Example: key "theme" is already stored as row 5, so data gets id 5, updateData changes
        // one row, and 5 is returned. If the update changes no row, -1 is returned. An unknown key
        // goes to insertData and returns the new row id.
        if (id > 0) {
            data.setId(id);
            int result = updateData(data);
            if (result > 0) {
                return id;
            } else {
                return -1;
            }
        } else {
            return insertData(data);
        }
    }

    /**
     * <p>
     * 根据key查询数据
     */
    public GlobalData getByKey(String key) {
        Cursor cursor = null;
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        GlobalData data = null;
        // Sorting by id descending means that when several rows share a key, the newest one is
        // returned.
        String sql = "select * from t_global_data where key = ? order by id desc";

        try {
            cursor = database.rawQuery(sql, new String[]{key});
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                String keyValue = cursor.getString(cursor.getColumnIndex("key"));
                String strValue = cursor.getString(cursor.getColumnIndex("m_str"));
                int flagValue = cursor.getInt(cursor.getColumnIndex("m_boolean"));
                int intValue = cursor.getInt(cursor.getColumnIndex("m_int"));
                String dateStr = cursor.getString(cursor.getColumnIndex("m_date"));
                boolean flag = false;
                // Any stored value other than 1 reads back as false.
                if (flagValue == 1) {
                    flag = true;
                }
                long longValue = cursor.getLong(cursor.getColumnIndex("m_long"));
                float floatValue = cursor.getFloat(cursor.getColumnIndex("m_float"));

                DataType dataType = DataType.fromCode(cursor.getInt(cursor.getColumnIndex("data_type")));

                Date dateValue = null;
                try {
                    if (!TextUtils.isEmpty(dateStr)) {
                        dateValue = dateFormat.parse(dateStr);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                data = new GlobalData();
                data.setId(id);
                data.setKey(keyValue);
                data.setStrValue(strValue);
                data.setFlag(flag);
                data.setIntValue(intValue);
                data.setDateValue(dateValue);
                data.setLongValue(longValue);
                data.setFloatValue(floatValue);
                data.setDataType(dataType);

            }
        } catch (Exception e) {
            // data is only assigned after all columns are read, so an error while reading them
            // returns null, the same as a missing key.
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return data;
    }

    public boolean isClosed() {
        return closed;
    }

}
