/*
 * Stands in for the phone's media store (Android's MediaProvider, authority "media"), which
 * Robolectric doesn't have: the external image, video and audio tables in an in-memory SQLite
 * database. Rows are what a test or the app inserts through the ContentResolver; _data names a
 * file on the phone's storage. As Android's query builder does, the selection is wrapped in
 * parentheses (the app closes it to add "group by ( _data"). A row inserted without _data gets a
 * new file name in the camera folder, as the platform's provider gives one (the file itself is not
 * made). Inserts and deletes notify observers of the table's URI. install() registers it for the
 * running test application.
 */
package com.priviren.xcloud.stand;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;

public final class PhoneMediaStore extends ContentProvider {
    private static final String COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _size INTEGER, "
            + "_display_name TEXT, title TEXT, date_added TEXT, date_modified TEXT, mime_type TEXT)";
    private SQLiteDatabase db;

    public static PhoneMediaStore install() {
        return Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String table : new String[] {"images", "video", "audio"}) {
            db.execSQL("CREATE TABLE " + table + " " + COLUMNS);
        }
        return true;
    }

    /** content://media/external/{images,video,audio}/media[/id] -> table; other URIs are not served. */
    private static String table(Uri uri) {
        String kind = uri.getPathSegments().size() >= 3 ? uri.getPathSegments().get(1) : "";
        if (!"external".equals(uri.getPathSegments().get(0)) || !kind.matches("images|video|audio")) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return kind;
    }

    private static String where(Uri uri, String selection) {
        String id = uri.getPathSegments().size() > 3 ? "_id=" + ContentUris.parseId(uri) : null;
        String given = selection == null ? null : "(" + selection + ")";
        return id == null ? given : given == null ? id : id + " AND " + given;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!values.containsKey(MediaStore.MediaColumns.DATA)) {
            values = new ContentValues(values);
            values.put(MediaStore.MediaColumns.DATA, new File(Environment.getExternalStorageDirectory(),
                    "DCIM/Camera/" + System.currentTimeMillis() + (table(uri).equals("images") ? ".jpg" : ".mp4")).getPath());
        }
        long id = db.insert(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int count = db.delete(table(uri), where(uri, selection), args);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
