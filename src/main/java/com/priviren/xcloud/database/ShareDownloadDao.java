/*
 * Keeps download tasks tied to a share username in the t_download_xcloud_share_list table of
 * xcloud.db, in the same style as DownloadDao but keyed by username as well as device key. Rows
 * are inserted once per unfinished path, device and username, updated by row id, listed per
 * username oldest first, deleted by id, and moved in bulk either to a no-retry failure or back to
 * waiting. Dates are "yyyy-MM-dd HH:mm:ss" text handled by a per-instance formatter, always under
 * a static lock shared by all instances. Database errors are printed and mapped to -1, 0, false or
 * a partial list.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.constant.TransferProgress;
import com.priviren.xcloud.constant.TaskType;
import com.priviren.xcloud.model.DownloadFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ShareDownloadDao {
    private DatabaseHelper dbHelper;
    /**
     * Stays null if the constructor cannot open the database. Each method then fails inside its
     * try block and returns its failure value.
     */
    private SQLiteDatabase database;
    /**
     * Every format and parse call on this shared formatter is made while holding lock.
     */
    private SimpleDateFormat dateFormat;
    /**
     * 记录锁
     */
    private static final Object lock = new Object();

    /**
     * db是否ok
     */
    private boolean ready;

    /**
     * Asks DatabaseHelper for a writable database. A failure is only printed, leaving database
     * null.
     */
    public ShareDownloadDao(final Context context) {
        dbHelper = new DatabaseHelper(context, "xcloud.db");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            database = dbHelper.getWritableDatabase();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts rows matching path, device key and username whose status is not transferProgress, and
     * returns true when the count is above zero. Empty strings, a null status or a query error
     * give false. insertShareTask calls it with SUCCESS.
     */
    private boolean existsShareTask(final String username,
            final String remoteFilePath, final String deviceKey,
            final TransferProgress transferProgress) {
        if (TextUtils.isEmpty(remoteFilePath)
                || TextUtils.isEmpty(deviceKey) || TextUtils.isEmpty(username)
                || transferProgress == null) {
            return false;
        }

        final StringBuilder sql = new StringBuilder();
        sql.append("select count(*) from t_download_xcloud_share_list where ");
        sql.append("download_file_remote_path=?").append(" and ");
        sql.append("download_dest_device_key=?").append(" and ");
        sql.append("download_xcloud_share_username=?");
        sql.append(" and download_transmission_status<>").append(
                transferProgress.getCode());

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql.toString(),
                    new String[] { remoteFilePath, deviceKey, username });
            cursor.moveToFirst();
            final long num = cursor.getLong(0);
            if (num <= 0) {
                return false;
            } else {
                return true;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return false;
    }

    /**
     * Writes downloaded size, status, md5 and a fresh update time to the row with the task's id,
     * and stamps the task's own last update time. The caller must hold lock because of the shared
     * formatter; updateTask is the only caller.
     */
    private int updateShareTaskRecord(final DownloadFile task) {
        int affectRowNumber = 0;
        if (task != null) {

            final ContentValues contentValues = new ContentValues();
            contentValues.put("downloaded_file_size",
                    task.getDownloadedFileSize());
            contentValues.put("download_transmission_status", task
                    .getTransmissionStatus().getCode());
            contentValues.put("download_md5", task.getMd5());
            task.setLastUpdateTime(new Date());
            contentValues.put("t_last_update_time",
                    dateFormat.format(System.currentTimeMillis()));
            try {
                affectRowNumber = database.update(
                        "t_download_xcloud_share_list", contentValues, "id= ? ",
                        new String[] { String.valueOf(task.getId()) });

            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        return affectRowNumber;
    }

    /**
     * Takes this instance's monitor and the static lock, so updates never interleave with inserts
     * or updates from any instance. Returns 1 when the row id matched, otherwise 0, including for
     * a null task or a failed update.
     */
    public final synchronized int updateTask(final DownloadFile task) {
     // 记录锁
        synchronized (lock) {
            return updateShareTaskRecord(task);
        }
    }

    /**
     * Returns the new row id, or -1 for a null task, an empty path, device key or username, an
     * existing unfinished row, or a failed insert. The check and the insert both run under lock.
     */
    public final long insertShareTask(final String username,
            final DownloadFile task) {
        long newID = -1L;
        synchronized (lock) {
            if (task == null || TextUtils.isEmpty(task.getRemotePath())
                    || TextUtils.isEmpty(task.getDestDeviceKey())
                    || TextUtils.isEmpty(username)) {
                return newID;
            }

            // With SUCCESS, an insert is rejected when any row in a non-SUCCESS status exists for
            // the same username, path and device. A file whose earlier rows all succeeded can be
            // queued again.
            if (existsShareTask(username, task.getRemotePath(),
                    task.getDestDeviceKey(), TransferProgress.SUCCESS)) {
                return newID;
            }

            final ContentValues contentValues = new ContentValues();
            // The username goes into its own column, which listShareTasks, failTasks and
            // resumeShareTasks filter on.
            contentValues.put("download_xcloud_share_username", username);
            contentValues.put("download_task_type", task.getTaskType().getCode());
            contentValues.put("download_dest_device_key",
                    task.getDestDeviceKey());
            contentValues
                    .put("download_file_remote_path", task.getRemotePath());
            contentValues.put("download_file_local_path", task.getLocalPath());
            contentValues.put("file_name", task.getFileName());
            contentValues
                    .put("download_file_size", task.getDownloadFileSize());
            contentValues.put("downloaded_file_size",
                    task.getDownloadedFileSize());
            contentValues.put("download_transmission_status", task
                    .getTransmissionStatus().getCode());
            contentValues.put("download_md5", task.getMd5());
            contentValues.put("create_time",
                    dateFormat.format(System.currentTimeMillis()));
            contentValues.put("t_last_update_time",
                    dateFormat.format(System.currentTimeMillis()));

            try {
                newID = database.insert("t_download_xcloud_share_list", null,
                        contentValues);
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return newID;
        }
    }

    /**
     * Returns the tasks of username whose status differs from progress, ordered by create_time
     * ascending. There is no equality mode and no device filter here, so rows for every device of
     * that username come back. progress must not be null, because its code is read before the try
     * block.
     */
    public final List listShareTasks(final String username,
            final TransferProgress progress) {
        final List<DownloadFile> list = new ArrayList<DownloadFile>();

        final StringBuilder sql = new StringBuilder();
        sql.append("select * from t_download_xcloud_share_list where ");
        sql.append("download_xcloud_share_username=?").append(" and ");
        sql.append("download_transmission_status<>");

        sql.append(progress.getCode());
        sql.append(" order by create_time ");
        sql.append("asc");

        Cursor cursor = null;
        try {
            // A null username becomes the text "null" through String.valueOf and is matched as
            // that literal value.
            cursor = database.rawQuery(sql.toString(),
                    new String[] { String.valueOf(username) });
            if (cursor.moveToFirst()) {
                while (cursor.isAfterLast() == false) {
                    final long id = cursor.getLong(cursor.getColumnIndex("id"));
                    final String localPath = cursor.getString(cursor
                            .getColumnIndex("download_file_local_path"));
                    final String remotePath = cursor.getString(cursor
                            .getColumnIndex("download_file_remote_path"));
                    final String fileName = cursor.getString(cursor
                            .getColumnIndex("file_name"));
                    final long size = cursor.getLong(cursor
                            .getColumnIndex("download_file_size"));
                    final long currentSizeLong = cursor
                            .getLong(cursor
                                    .getColumnIndex("downloaded_file_size"));
                    final int code = cursor
                            .getInt(cursor
                                    .getColumnIndex("download_transmission_status"));
                    final String createTime = cursor.getString(cursor
                            .getColumnIndex("create_time"));
                    final String lastUpdateTime = cursor.getString(cursor
                            .getColumnIndex("t_last_update_time"));
                    final String md5 = cursor.getString(cursor
                            .getColumnIndex("download_md5"));
                    final String currentDeviceKey = cursor.getString(cursor
                            .getColumnIndex("download_dest_device_key"));
                    final int currentTaskType = cursor.getInt(cursor
                            .getColumnIndex("download_task_type"));

                    final TransferProgress statusEnum = TransferProgress
                            .fromCode(code);
                    Date create = null;
                    Date lastUpdate = null;
                    // A ParseException on create_time leaves both dates null, while one on
                    // t_last_update_time leaves only lastUpdate null.
                    synchronized (lock) {
                        try {
                            create = dateFormat.parse(createTime);
                            lastUpdate = dateFormat.parse(lastUpdateTime);
                        } catch (final ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    final DownloadFile downloadFile = new DownloadFile(
                            remotePath, localPath, fileName, size,
                            currentSizeLong, statusEnum);
                    downloadFile.setId(id);
                    downloadFile.setCreateTime(create);
                    downloadFile.setLastUpdateTime(lastUpdate);
                    downloadFile.setMd5(md5);
                    downloadFile.setDestDeviceKey(currentDeviceKey);
                    downloadFile.setTaskType(TaskType.fromCode(currentTaskType));

                    list.add(downloadFile);

                    cursor.moveToNext();
                }
            }

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return list;
    }

    public final boolean isReady() {
        return ready;
    }

    /**
     * Deletes one row by id and returns true only if a row was removed. An unknown id and a
     * database error both give false.
     */
    public final boolean deleteShareTask(final long taskID) {
        long value = -1;
        try {
            value = database
                    .delete("t_download_xcloud_share_list", "id = ?",
                            new String[] { String.valueOf(taskID) });
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return value > 0;
    }

    /**
     * Sets every row of username whose status is not SUCCESS to FAILED_NOT_TRANSFER_AGAIN,
     * including rows currently WAITING or TRANSMITING. Returns whether any row matched. Rows
     * already in that state match again, so true does not mean a status changed.
     */
    public final boolean failTasks(final String username) {
        if (TextUtils.isEmpty(username)) {
            return false;
        }

        int affectRowNumber = 0;
        final ContentValues contentValues = new ContentValues();

        // 未成功的任务标记为失败且不再传输
        contentValues.put("download_transmission_status",
                TransferProgress.FAILED_NOT_TRANSFER_AGAIN.getCode());
        synchronized (lock) {
            contentValues.put("t_last_update_time",
                    dateFormat.format(System.currentTimeMillis()));
        }

        try {
            affectRowNumber = database.update(
                    "t_download_xcloud_share_list",
                    contentValues,
                    "download_xcloud_share_username= ? and download_transmission_status <> "
                            + TransferProgress.SUCCESS.getCode(),
                    new String[] { username });

        } catch (final Exception e) {
            e.printStackTrace();
        }

        return affectRowNumber > 0 ? true : false;
    }

    /**
     * Sets to WAITING every row of username that is neither SUCCESS nor TRANSMITING, so rows
     * marked by failTasks are requeued as well. Unlike DownloadDao.resumeTasks, no paused status
     * is excluded.
     */
    public final boolean resumeShareTasks(final String username) {
        if (TextUtils.isEmpty(username)) {
            return false;
        }

        int affectRowNumber = 0;
        final ContentValues contentValues = new ContentValues();
        contentValues.put("download_transmission_status",
                TransferProgress.WAITING.getCode());
        synchronized (lock) {
            contentValues.put("t_last_update_time",
                    dateFormat.format(System.currentTimeMillis()));
        }

        try {
            affectRowNumber = database.update(
                    "t_download_xcloud_share_list",
                    contentValues,
                    "download_xcloud_share_username= ? and download_transmission_status <> "
                            + TransferProgress.SUCCESS.getCode()
                            + " and download_transmission_status <> "
                            + TransferProgress.TRANSMITING.getCode(),
                    new String[] { username });

        } catch (final Exception e) {
            e.printStackTrace();
        }

        return affectRowNumber > 0 ? true : false;
    }

}
