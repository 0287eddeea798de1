/*
 * Defines the schema of the image cache database, whose file path is handed to LazyDatabase.
 * onCreate logs a debug line and creates t_image_cache with columns for path, size, last-use time
 * and JPEG bytes. IF NOT EXISTS lets the statement run again without failing.
 */
package com.priviren.xcloud.database;

import android.database.sqlite.SQLiteDatabase;

import com.priviren.xcloud.util.Logger;

public final class ImageCacheDbHelper extends LazyDatabase {

    public ImageCacheDbHelper(String databaseName) {
        super(databaseName);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        Logger.debugTagged("newifiJD", "开始创建图片缓存数据库 -- ");
        // The path column carries no UNIQUE constraint; one row per path rests only on
        // ImageCacheDao checking before it inserts.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_image_cache(id integer primary key,"
                + "image_cache_path varchar,iamge_cache_file_size long,image_cache_last_use_time long,"
                + "iamge_cache_bitmap_data blob)");
    }

}
