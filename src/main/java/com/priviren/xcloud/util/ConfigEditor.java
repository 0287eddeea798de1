/*
 * Collects typed key/value entries in memory and writes them to the global-data table in one
 * commit. Each put method builds a default record through ConfigManager.newDefaultData, fills in
 * the key, one value field and its data type, and stores it under the key, so a later put for the
 * same key replaces the earlier one. commit saves every pending record through the manager's
 * storage and then empties the map.
 */
package com.priviren.xcloud.util;

import android.text.TextUtils;

import com.priviren.xcloud.constant.DataType;
import com.priviren.xcloud.database.GlobalDataDao;
import com.priviren.xcloud.model.GlobalData;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 数据库写入全局信息的操作接口
 *
 */

public final class ConfigEditor {

    // 配置持有
    final ConfigManager manager;

    /**
     * Pending records keyed by key name; they are added by the put methods and removed all at once
     * by commit or clear.
     */
    private HashMap pending;

    public ConfigEditor(ConfigManager manager) {
        this.manager = manager;

        if (pending == null) {
            pending = new HashMap();
        } else {
            pending.clear();
        }
    }

    /**
     * 添加字符串键值对
     *
     * @param key
     *            键名
     * @param value
     *            值
     * @return 编辑操作
     */
    public final ConfigEditor putString(String key, String value) {

        // A null or empty key or string is ignored without error, and the editor is still returned
        // so chained calls continue.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            GlobalData model = ConfigManager.newDefaultData();
            model.setKey(key);
            model.setStrValue(value);
            model.setDataType(DataType.STRING);
            pending.put(key, model);
        }

        return this;
    }

    /**
     * 添加长整型键值对
     *
     * @param key
     *            键名
     * @param value
     *            值
     * @return 编辑操作
     */
    public final ConfigEditor putLong(String key, long value) {

        if (!TextUtils.isEmpty(key)) {
            GlobalData model = ConfigManager.newDefaultData();
            model.setKey(key);
            model.setLongValue(value);
            model.setDataType(DataType.LONG);
            pending.put(key, model);
        }

        return this;
    }

    /**
     * 添加整型键值对
     *
     * @param key
     *            键名
     * @param value
     *            值
     * @return 编辑操作
     */
    public final ConfigEditor putInt(String key, int value) {

        if (!TextUtils.isEmpty(key)) {
            GlobalData model = ConfigManager.newDefaultData();
            model.setKey(key);
            model.setIntValue(value);
            model.setDataType(DataType.INT);
            pending.put(key, model);
        }

        return this;
    }

    /**
     * 添加逻辑型键值对
     *
     * @param key
     *            键名
     * @param value
     *            值
     * @return 编辑操作
     */
    public final ConfigEditor putBoolean(String key, boolean value) {

        if (!TextUtils.isEmpty(key)) {
            GlobalData model = ConfigManager.newDefaultData();
            model.setKey(key);
            model.setFlag(value);
            model.setDataType(DataType.BOOLEAN);
            pending.put(key, model);
        }

        return this;
    }

    /**
     * 批量提交保存变量
     *
     * @return 最后一项保存操作是否成功
     */
    public final boolean commit() {
        Iterator iterator = pending.values().iterator();
        GlobalDataDao accessor = manager.storage;
        // The result reflects only the last record saved, in HashMap iteration order: a later
        // success overwrites an earlier failure. With nothing pending, the result is false.
        boolean success = false;

        while (iterator.hasNext()) {
            GlobalData model = (GlobalData) iterator.next();

            if (model != null) {
                long result = accessor.save(model);

                if (result > 0) {
                    success = true;
                } else {
                    success = false;
                }
            }
        }
        // The map is cleared even when saves fail, so failed records are dropped rather than kept
        // for another commit.
        pending.clear();

        return success;
    }

    /**
     * 清理列表
     */
    public final void clear() {

        if (pending != null) {
            pending.clear();
        }
    }
}
