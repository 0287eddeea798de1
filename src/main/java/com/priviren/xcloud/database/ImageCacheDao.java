/*
 * Caches Bitmaps keyed by file path in a separate imageCache.db file in the external cache
 * directory, opened through ImageCacheDbHelper. insert re-encodes the bitmap as JPEG bytes and
 * skips paths that already exist. queryByPath decodes the bytes back into a Bitmap and refreshes
 * the stored last-use time at most once a day. deleteExpired removes rows whose last use is older
 * than seven days, so images that keep being read survive the cleanup.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.priviren.xcloud.model.ImageCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public final class ImageCacheDao {

    private ImageCacheDbHelper imageCacheHelper;

    private SQLiteDatabase database;

    public ImageCacheDao(Context context) {
        // The helper is given a full file path built from the cache directory, not a bare database
        // name.
        String imageCacheName = context.getExternalCacheDir() + File.separator + "imageCache.db";
        imageCacheHelper = new ImageCacheDbHelper(imageCacheName);
        try {
            database = imageCacheHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * 插入数据
     */
    public long insert(ImageCache imageCache) {
        // A null object, a missing bitmap or an empty path returns -1 without touching the
        // database.
        if (imageCache == null || imageCache.getBitmap() == null || TextUtils.isEmpty(imageCache.getPath())) {
            return -1;
        }

        // existsByPath also returns true when its query fails, so a lookup error blocks the insert
        // and returns -1.
        boolean existsByPath = existsByPath(imageCache.getPath());
        if (existsByPath) {
            return -1;
        }

        ByteArrayOutputStream out = null;
        long id = -1;
        try {
            out = new ByteArrayOutputStream();
            // The stored bytes are a JPEG re-encoding of the bitmap at quality 100, not the source
            // file, and JPEG keeps no transparency.
            imageCache.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);

            ContentValues contentValues = new ContentValues();
            contentValues.put("image_cache_path", imageCache.getPath());
            // These "iamge_" column names must match the table created in ImageCacheDbHelper
            // character for character.
            contentValues.put("iamge_cache_bitmap_data", out.toByteArray());
            // The size is copied from the object and is not measured from the encoded bytes.
            contentValues.put("iamge_cache_file_size", imageCache.getFileSize());
            // Last-use time is stored as epoch milliseconds, which queryByPath and deleteExpired
            // compare numerically.
            contentValues.put("image_cache_last_use_time", System.currentTimeMillis());
            id = database.insert("t_image_cache", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return id;
    }

    /**
     * <p>
     * path是唯一标志，根据path查询数据
     */
    public ImageCache queryByPath(String path) {
        Cursor cursor = null;
        ImageCache imageCache = null;
        if (TextUtils.isEmpty(path)) {
            return imageCache;
        }

        String sql = "select * from t_image_cache where image_cache_path = ?";
        try {
            cursor = database.rawQuery(sql, new String[]{path});
            // Only the first matching row is used, even if several rows share the path.
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                path = cursor.getString(cursor.getColumnIndex("image_cache_path"));
                byte[] imageArray = cursor.getBlob(cursor.getColumnIndex("iamge_cache_bitmap_data"));
                long fileSize = cursor.getLong(cursor.getColumnIndex("iamge_cache_file_size"));
                long lastUseTime = cursor.getLong(cursor.getColumnIndex("image_cache_last_use_time"));
                // decodeByteArray returns null for bytes it cannot decode, and the ImageCache is
                // then built with a null bitmap.
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageArray, 0, imageArray.length);
                imageCache = new ImageCache(path, bitmap);
                imageCache.setId(id);
                imageCache.setFileSize(fileSize);
                imageCache.setLastUseTime(lastUseTime);

                // 查询时，顺带进行更新最新使用时间
                long millis = System.currentTimeMillis();
                // One day is 86,400,000 ms. For example, an entry last used 30 hours ago
                // (108,000,000 ms) is refreshed, while one used 2 hours ago is not. This limits
                // writes on repeated reads. The returned object keeps the old lastUseTime.
                if (millis - lastUseTime > 1 * 24 * 60 * 60 * 1000) {
                    updateLastUseTime(id);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return imageCache;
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

        String sql = "select count(*) from t_image_cache where image_cache_path = ?";
        try {
            cursor = database.rawQuery(sql, new String[]{path});
            cursor.moveToFirst();
            long count = cursor.getLong(0);
            // Only a successful count of zero returns false; an exception falls through to true.
            if (count <= 0) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return true;
    }

    /**
     * <p>
     * 关闭资源
     */
    public void close() {
        // The helper is closed before the database handle, and errors from either are only logged.
        try {
            if (imageCacheHelper != null) {
                imageCacheHelper.close();
            }
            if (database != null) {
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * 根据最新使用时间，删除7天前记录
     */
    public boolean deleteExpired() {
        // Seven days is 604,800,000 ms, which still fits in an int before it is widened for the
        // subtraction.
        long time = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
        long result = -1;
        try {
            result = database.delete("t_image_cache", "image_cache_last_use_time < ?",
                    new String[]{String.valueOf(time)});
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The result is false both when nothing had expired and when the delete failed.
        return result > 0;
    }

    /**
     * <p>
     * 根据id更新最后使用时间
     */
    private boolean updateLastUseTime(int id) {

        // Only the last-use column is changed; the image bytes and size stay as they are.
        ContentValues contentValues = new ContentValues();
        contentValues.put("image_cache_last_use_time", System.currentTimeMillis());

        int result = 0;
        try {
            result = database.update("t_image_cache", contentValues, "id= ? ",
                    new String[]{String.valueOf(id)});
        } catch (Exception e) {
            result = 0;
            e.printStackTrace();
        }

        return result > 0;
    }

    /**
     * <p>
     * path是唯一标志，根据path删除数据
     */
    public boolean deleteByPath(String path) {

        boolean result = false;
        // An empty or null path returns false without running a delete.
        if (TextUtils.isEmpty(path)) {
            return result;
        }

        long daoResult = -1;
        try {
            daoResult = database.delete("t_image_cache", "image_cache_path = ?",
                    new String[]{path});
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (daoResult > 0) {
            result = true;
        }

        return result;
    }

}
