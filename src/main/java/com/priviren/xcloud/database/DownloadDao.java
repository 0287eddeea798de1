/*
 * Stores download tasks as rows of the t_download_list table in xcloud.db and turns rows back into
 * DownloadFile objects. Callers insert a task once, update its progress by row id, list or look up
 * tasks per destination device key, change status in bulk to pause or resume, and delete rows by
 * id or by status. Timestamps are written and read as "yyyy-MM-dd HH:mm:ss" text through one
 * SimpleDateFormat per instance, and every format or parse call runs under a static lock shared by
 * all instances. Database errors are printed and turned into -1, 0, false, null or a partial list
 * rather than thrown.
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

/**
 * 下载队列管理
 */
public final class DownloadDao {
    private DatabaseHelper dbHelper;
    /**
     * Writable handle opened in the constructor. It stays null if opening fails, and each method
     * below then throws inside its try block and falls back to its failure value.
     */
    private SQLiteDatabase database;
    /**
     * SimpleDateFormat keeps internal state, so every use of this shared formatter in this class
     * happens while holding lock. That includes updateTaskRecord, which is reached only through
     * updateTask.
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
     * Asks DatabaseHelper for a writable database. A failure is printed and leaves database null
     * instead of failing construction.
     */
    public DownloadDao(final Context context) {
        dbHelper = new DatabaseHelper(context, "xcloud.db");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            database = dbHelper.getWritableDatabase();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds both this instance's monitor and the static lock, so an update cannot interleave with
     * insertTask or another updateTask from any instance. Returns the number of rows changed: 1
     * when the id matches, and 0 when it does not, when task is null, or when the update fails.
     */
    public final synchronized int updateTask(final DownloadFile task) {
        // 记录锁
        synchronized (lock) {
            return updateTaskRecord(task);
        }
    }

    /**
     * Returns the new row id, or -1 when task is null, its remote path or device key is empty, a
     * matching unfinished row already exists, or the insert fails. The whole check-then-insert
     * runs under lock, so two callers cannot both pass the existence check for the same file.
     */
    public final long insertTask(final DownloadFile task) {
        long newID = -1L;
        synchronized (lock) {
            if (task == null || TextUtils.isEmpty(task.getRemotePath())
                    || TextUtils.isEmpty(task.getDestDeviceKey())) {
                return newID;
            }

            // existsTask with SUCCESS counts rows for this path and device whose status is
            // anything but SUCCESS. A file already waiting, running, paused or failed is therefore
            // not queued twice. A file whose earlier rows all succeeded can be inserted again.
            if (existsTask(task.getRemotePath(), task.getDestDeviceKey(),
                    TransferProgress.SUCCESS)) {
                return newID;
            }

            final ContentValues contentValues = new ContentValues();
            // The task must carry a task type and a transmission status, because both are read
            // through getCode() before the insert's try block.
            contentValues.put("download_task_type", task.getTaskType().getCode());
            contentValues.put("download_dest_device_key", task.getDestDeviceKey());
            contentValues.put("download_file_remote_path", task.getRemotePath());
            contentValues.put("download_file_local_path", task.getLocalPath());
            contentValues.put("file_name", task.getFileName());
            contentValues.put("download_file_size", task.getDownloadFileSize());
            contentValues.put("downloaded_file_size", task.getDownloadedFileSize());
            contentValues.put("download_transmission_status", task
                    .getTransmissionStatus().getCode());
            contentValues.put("download_md5", task.getMd5());
            // create_time and t_last_update_time start out equal. Because the text is zero-padded
            // and runs from year to second, sorting it as a string gives chronological order,
            // which listTasks relies on.
            contentValues.put("create_time", dateFormat.format(System
                    .currentTimeMillis()));
            contentValues.put("t_last_update_time", dateFormat.format(System
                    .currentTimeMillis()));

            try {
                newID = database.insert("t_download_list", null, contentValues);
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return newID;
        }
    }

    /**
     * Returns every task for deviceKey whose status equals progress when appendFlag is true, or
     * differs from it when appendFlag is false. Rows are ordered by create_time, ascending, or
     * descending when descOrder is set. For example, SUCCESS with appendFlag false and descOrder
     * false gives all unfinished rows of the device, oldest first. progress must not be null,
     * since its code is read before the query runs.
     */
    public final List listTasks(final TransferProgress progress,
                                final boolean appendFlag, final String deviceKey, final boolean descOrder) {
        final List<DownloadFile> list = new ArrayList<DownloadFile>();

        final StringBuilder sql = new StringBuilder();
        sql.append("select * from t_download_list where download_dest_device_key=? and ");
        final String order = descOrder ? "desc" : "asc";
        if (appendFlag) {
            sql.append("download_transmission_status=");
        } else {
            sql.append("download_transmission_status<>");
        }

        // The status code is appended as a literal number, while the device key is bound as a ?
        // parameter.
        sql.append(progress.getCode());
        sql.append(" order by create_time ");
        sql.append(order);

        Cursor cursor = null;
        try {
            // String.valueOf turns a null deviceKey into the text "null", which is then bound and
            // matched like any other key.
            cursor = database.rawQuery(sql.toString(), new String[]{String.valueOf(deviceKey)});
            if (cursor.moveToFirst()) {
                // Walks the rows from first to last and builds one DownloadFile per row. An
                // exception partway through ends the loop but keeps the rows already added.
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
                    final int currentTaskTypeCode = cursor.getInt(cursor
                            .getColumnIndex("download_task_type"));

                    final TransferProgress statusEnum = TransferProgress
                            .fromCode(code);
                    Date create = null;
                    Date lastUpdate = null;
                    // Parsing uses the shared formatter, hence the lock. A ParseException on
                    // create_time leaves both dates null, while one on t_last_update_time leaves
                    // only lastUpdate null.
                    synchronized (lock) {
                        try {
                            create = dateFormat.parse(createTime);
                            lastUpdate = dateFormat.parse(lastUpdateTime);
                        } catch (ParseException e) {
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
                    // fromCode maps the stored integer codes back to the enums whose getCode()
                    // values insertTask wrote.
                    downloadFile.setTaskType(TaskType.fromCode(currentTaskTypeCode));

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

    /**
     * 是否ok
     *
     * @return
     */
    public final boolean isReady() {
        return ready;
    }

    /**
     * Looks up a SUCCESS row for this remote path and device key and maps it the same way
     * listTasks does. Returns null for an empty argument, no match, or a query error. If several
     * rows match, only the first row the cursor returns is used.
     */
    public final DownloadFile findSuccessfulTask(final String remotePath,
                                                 final String deviceKey) {
        DownloadFile downloadFile = null;

        if (TextUtils.isEmpty(remotePath) || TextUtils.isEmpty(deviceKey)) {
            return downloadFile;
        }

        final StringBuilder sql = new StringBuilder();
        sql.append("select * from t_download_list where download_file_remote_path=?");
        sql.append(" and download_dest_device_key=?");
        sql.append(" and download_transmission_status=");
        sql.append(TransferProgress.SUCCESS.getCode());

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql.toString(), new String[]{remotePath, deviceKey});
            if (cursor.moveToFirst()) {
                final long id = cursor.getLong(cursor.getColumnIndex("id"));
                final String localPath = cursor.getString(cursor
                        .getColumnIndex("download_file_local_path"));
                final String remoteFilePath = cursor.getString(cursor
                        .getColumnIndex("download_file_remote_path"));
                final String fileName = cursor.getString(cursor
                        .getColumnIndex("file_name"));
                final long size = cursor.getLong(cursor
                        .getColumnIndex("download_file_size"));
                final long currentSizeLong = cursor.getLong(cursor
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
                final int currentTaskTypeCode = cursor.getInt(cursor
                        .getColumnIndex("download_task_type"));

                final TransferProgress statusEnum = TransferProgress
                        .fromCode(code);
                Date create = null;
                Date lastUpdate = null;
                synchronized (lock) {
                    try {
                        create = dateFormat.parse(createTime);
                        lastUpdate = dateFormat.parse(lastUpdateTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                downloadFile = new DownloadFile(remoteFilePath, localPath,
                        fileName, size, currentSizeLong, statusEnum);
                downloadFile.setId(id);
                downloadFile.setCreateTime(create);
                downloadFile.setLastUpdateTime(lastUpdate);
                downloadFile.setMd5(md5);
                downloadFile.setDestDeviceKey(currentDeviceKey);
                downloadFile.setTaskType(TaskType.fromCode(currentTaskTypeCode));
            }

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return downloadFile;
    }

    /**
     * Deletes one row by id and reports whether any row was removed. An unknown id and a database
     * error both give false.
     */
    public final boolean deleteTask(final long taskID) {
        long value = -1;
        try {
            value = database.delete("t_download_list", "id = ?",
                    new String[]{String.valueOf(taskID)});
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return value > 0;
    }

    /**
     * Deletes every row of deviceKey whose status differs from transferStatus. For example,
     * passing SUCCESS clears all unfinished tasks of that device and keeps the finished ones.
     * Returns false for a null status, an empty key, no rows deleted, or an error.
     */
    public final boolean deleteTasksByStatus(
            final TransferProgress transferStatus, final String deviceKey) {
        if (transferStatus == null || TextUtils.isEmpty(deviceKey)) {
            return false;
        }

        long value = -1;
        try {
            value = database
                    .delete("t_download_list",
                            "download_transmission_status " + "<>"
                                    + " ?  and download_dest_device_key = ?",
                            new String[]{String.valueOf(transferStatus
                                    .getCode()), deviceKey});
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return value > 0;
    }

    /**
     * Sets every WAITING or TRANSMITING row of destDeviceKey to FAILED_PAUSED_BY_USER with a fresh
     * update time, and returns whether at least one row changed. Rows in any other status are left
     * alone.
     */
    public final boolean pauseTasks(final String destDeviceKey) {
        if (TextUtils.isEmpty(destDeviceKey)) {
            return false;
        }

        int affectRowNumber = 0;
        final ContentValues contentValues = new ContentValues();
        // 用户暂停
        contentValues.put("download_transmission_status", TransferProgress.FAILED_PAUSED_BY_USER.getCode());
        // Only the timestamp formatting needs the lock, because of the shared formatter; the
        // update itself runs outside it.
        synchronized (lock) {
            contentValues.put("t_last_update_time", dateFormat.format(System
                    .currentTimeMillis()));
        }

        try {
            // 等待中或传输中的任务改为用户暂停
            affectRowNumber = database.update("t_download_list", contentValues,
                    "download_dest_device_key= ?"
                            + " and download_transmission_status <> " + TransferProgress.SUCCESS.getCode()
                            + " and (download_transmission_status = " + TransferProgress.WAITING.getCode()
                            + " or download_transmission_status = " + TransferProgress.TRANSMITING.getCode() + ")"
                    , new String[]{destDeviceKey});

        } catch (final Exception e) {
            e.printStackTrace();
        }

        return affectRowNumber > 0 ? true : false;
    }

    /**
     * Sets to WAITING every row of destDeviceKey whose status is not SUCCESS, TRANSMITING or
     * FAILED_PAUSED_BY_USER. Rows paused by the user with pauseTasks therefore stay paused, while
     * rows in any other unfinished status are requeued. Rows already WAITING also match, so true
     * can come back even though no status actually changed.
     */
    public final boolean resumeTasks(final String destDeviceKey) {
        if (TextUtils.isEmpty(destDeviceKey)) {
            return false;
        }

        int affectRowNumber = 0;
        final ContentValues contentValues = new ContentValues();
        contentValues.put("download_transmission_status", TransferProgress.WAITING.getCode());
        synchronized (lock) {
            contentValues.put("t_last_update_time", dateFormat.format(System
                    .currentTimeMillis()));
        }

        try {
            String where = "download_dest_device_key= ?" +
                    " and download_transmission_status <> " + TransferProgress.SUCCESS.getCode() +
                    " and download_transmission_status <> " + TransferProgress.TRANSMITING.getCode();

            where += " and download_transmission_status <> " + TransferProgress.FAILED_PAUSED_BY_USER.getCode();

            affectRowNumber = database.update("t_download_list", contentValues,
                    where, new String[]{destDeviceKey});

        } catch (final Exception e) {
            e.printStackTrace();
        }

        return affectRowNumber > 0 ? true : false;
    }

    /**
     * Counts rows for this path and device whose status is not transferProgress, and returns true
     * when the count is positive. For example, with SUCCESS, a path that has one SUCCESS row and
     * one WAITING row counts 1 and gives true. Empty strings, a null status or a query error give
     * false.
     */
    public final boolean existsTask(final String remoteFilePath,
                                    final String deviceKey, final TransferProgress transferProgress) {
        if (TextUtils.isEmpty(remoteFilePath)
                || TextUtils.isEmpty(deviceKey)
                || transferProgress == null) {
            return false;
        }

        final StringBuilder sql = new StringBuilder();
        sql.append("select count(*) from t_download_list where download_file_remote_path=?");
        sql.append(" and download_dest_device_key=?");
        sql.append(" and download_transmission_status<>")
                .append(transferProgress.getCode());

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql.toString(), new String[]{remoteFilePath, deviceKey});
            // count(*) always yields exactly one row, so the result of moveToFirst needs no check.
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
     * Writes only the progress fields (downloaded size, status and md5) plus a new update time to
     * the row with the task's id. Path, size, type and create time keep their inserted values. The
     * caller must hold lock, because this method uses the shared formatter.
     */
    private int updateTaskRecord(final DownloadFile task) {
        int affectRowNumber = 0;
        if (task != null) {

            final ContentValues contentValues = new ContentValues();
            contentValues.put("downloaded_file_size", task.getDownloadedFileSize());
            contentValues.put("download_transmission_status", task
                    .getTransmissionStatus().getCode());
            contentValues.put("download_md5", task.getMd5());
            // The in-memory Date and the stored text come from separate clock reads, so they can
            // differ by a few milliseconds.
            task.setLastUpdateTime(new Date());
            contentValues.put("t_last_update_time",
                    dateFormat.format(System.currentTimeMillis()));
            try {
                affectRowNumber = database.update(
                        "t_download_list",
                        contentValues,
                        "id= ? ",
                        new String[]{String.valueOf(task.getId())}
                );

            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        return affectRowNumber;
    }

}
