/*
 * Process-wide reader of typed values stored in the global-data table, and the factory for the
 * ConfigEditor that writes them. getInstance creates one instance that holds a GlobalDataDao. Each
 * typed getter looks up the record by key and returns its value only when the stored data type
 * matches the requested type, otherwise the default. edit hands out the same editor every time
 * after clearing it, so all callers share one pending batch.
 */
package com.priviren.xcloud.util;

import android.content.Context;
import android.text.TextUtils;

import com.priviren.xcloud.constant.DataType;
import com.priviren.xcloud.database.GlobalDataDao;
import com.priviren.xcloud.model.GlobalData;

/**
 * 从数据库读取全局信息
 * 
 */
public final class ConfigManager {

    // 单例实例
    private static ConfigManager instance = null;

    // sql存储
    GlobalDataDao storage = null;

    private ConfigEditor pendingEditor = null;

    private ConfigManager(Context context) {

        if (storage == null || storage.isClosed()) {
            storage = new GlobalDataDao(context);
        }
    }

    /**
     * 获取基础变量实例
     * 
     * @param context
     *            上下文
     * @return 基础变量实例，上下文为空时返回null
     */
    public static synchronized ConfigManager getInstance(Context context) {

        // A null context gives null even when an instance already exists, so callers must check
        // the result.
        if (context == null) {
            return null;
        }

        // Only the first non-null context is used to open storage; contexts passed later are
        // ignored.
        if (instance == null) {
            instance = new ConfigManager(context);
        }

        return instance;
    }

    /**
     * 创建各字段均为默认值的全局信息对象
     * 
     * @return 全局信息对象
     */
    static GlobalData newDefaultData() {
        // Unused numeric fields default to -1 and the type to null, so a record matches a getter
        // only once a put method has set its type.
        GlobalData model = new GlobalData();
        model.setStrValue((String) null);
        model.setFlag(false);
        model.setDateValue(null);
        model.setIntValue(-1);
        model.setLongValue(-1L);
        model.setFloatValue(-1.0F);
        model.setDataType((DataType) null);
        return model;
    }

    /**
     * 提取整型变量值
     * 
     * @param key
     *            键名
     * @return 对应键名存储的整型值，如果不存在返回0
     */
    public final int getInt(String key) {

        // Unlike the other getters there is no default parameter: an empty key, a missing record
        // or a record not of type INT all give 0.
        int defaultValue = 0;

        if (!TextUtils.isEmpty(key)) {
            GlobalData model = storage.getByKey(key);

            if (model != null && model.getDataType() == DataType.INT) {
                defaultValue = model.getIntValue();
            }
        }

        return defaultValue;
    }

    /**
     * 提取长整型变量值
     * 
     * @param key
     *            键名
     * @param defaultValue
     *            默认值
     * @return 对应键名存储的长整型值，如果不存在返回默认值
     */
    public final long getLong(String key, long defaultValue) {

        if (!TextUtils.isEmpty(key)) {
            GlobalData model = storage.getByKey(key);

            if (model != null && model.getDataType() == DataType.LONG) {
                defaultValue = model.getLongValue();
            }
        }

        return defaultValue;
    }

    /**
     * 编辑接口
     * 
     * @return 编辑对象
     */
    public final ConfigEditor edit() {

        if (pendingEditor == null) {
            pendingEditor = new ConfigEditor(this);
        }

        // Clearing on every call discards anything put but not yet committed through an earlier
        // edit() call, since the same editor object is returned.
        pendingEditor.clear();

        return pendingEditor;
    }

    /**
     * 提取字符串类型的值
     * 
     * @param key
     *            键名
     * @param defaultValue
     *            默认值
     * @return 对应键名存储的字符串值，如果不存在返回默认值
     */
    public final String getString(String key, String defaultValue) {

        if (!TextUtils.isEmpty(key)) {
            GlobalData model = storage.getByKey(key);

            if (model != null && model.getDataType() == DataType.STRING) {
                defaultValue = model.getStrValue();
            }
        }

        return defaultValue;
    }

    /**
     * 提取逻辑变量值
     * 
     * @param key
     *            键名
     * @param defaultValue
     *            默认值
     * @return 对应键名存储的逻辑类型值，如果不存在返回默认值
     */
    public final boolean getBoolean(String key, boolean defaultValue) {

        if (!TextUtils.isEmpty(key)) {
            GlobalData model = storage.getByKey(key);

            if (model != null && model.getDataType() == DataType.BOOLEAN) {
                defaultValue = model.isFlag();
            }
        }

        return defaultValue;
    }
}
