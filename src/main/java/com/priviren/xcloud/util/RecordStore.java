/*
 * Saves a FileMapping record through one lazily created FileMappingDao shared by all calls; the
 * method is synchronized, so the DAO is created once and inserts run one at a time.
 */
package com.priviren.xcloud.util;

import android.content.Context;

import com.priviren.xcloud.database.FileMappingDao;
import com.priviren.xcloud.model.FileMapping;

/*
 * 描述：记录存储类
 */
public final class RecordStore {
	
	private static FileMappingDao store = null;

    /**
     * 保存记录
     * @param context 上下文
     * @param record 记录
     * @return 保存是否成功
     */
    public static synchronized boolean saveRecord(final Context context, final FileMapping record) {
        boolean success = false;

        try {
            if (record != null) {

                if (store == null) {
                    store = new FileMappingDao(context);
                }

                // An insert result of -1 counts as failure; a null record also returns false
                // without creating the DAO, and exceptions are printed and give false.
                if (store.insert(record) != -1) {
                    success = true;
                } else {
                    success = false;
                }
            }
        } catch (Exception exception) {
            success = false;
            exception.printStackTrace();
        }

        return success;
    }
}
