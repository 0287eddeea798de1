/*
 * Takes the raw result string of a permission check, parses it with ConfigParser into a TaskStat
 * and turns it into an availability flag and an error code that go to
 * DownloadManager.handlePermissionResult. When the check reports success, or when the result
 * cannot be parsed at all, a TaskRecord built from the constructor's url, name, path and size is
 * saved into the manager's record store first. A parsed but unavailable result saves nothing and
 * only picks an error code from the permission bits.
 */
package com.cyvolio.downloadplatforms;

import com.cyvolio.downloadplatforms.model.TaskRecord;
import com.cyvolio.downloadplatforms.model.TaskStat;
import com.cyvolio.downloadplatforms.f.ConfigParser;
import com.cyvolio.downloadplatforms.f.DownloadLogger;

final class PermissionCheckCallback implements PermissionCallback {
    final DownloadManager service;
    private final String url;
    private final String name;
    private final String path;
    private final long size;

    PermissionCheckCallback(DownloadManager service, String url, String name, String path, long size) {
        this.service = service;
        this.url = url;
        this.name = name;
        this.path = path;
        this.size = size;
    }

    @Override
    public final void onPermissionResult(String result) {
        String tag = DownloadManager.TAG;
        String message = "result:" + result;
        DownloadLogger.log();
        TaskStat stat = ConfigParser.parseConfig(result);
        boolean isAvailable;
        int errorCode;
        TaskRecord record;
        if (stat != null) {
            isAvailable = stat.isAvailable();
            long permissions = stat.getPermissions();
            String statTag = DownloadManager.TAG;
            String statMessage = "isAvailable:" + isAvailable + ", permissions:" + permissions;
            DownloadLogger.log();
            if (isAvailable) {
                record = new TaskRecord();
                record.setUrl(url);
                record.setSavePath(name);
                record.setName(path);
                record.setHash("1.0");
                // On success the whole permissions value is stored as the record's file size, and
                // extraValue, which is -1 unless the parser set it, becomes the create time.
                record.setFileSize(permissions);
                record.setDownloadedSize(size);
                record.setCreateTime(stat.getExtraValue());
                this.service.recordStore.save(record);
                errorCode = 0;
            } else if ((1 & permissions) == 1) {
                isAvailable = false;
                errorCode = 2;
            } else if ((2 & permissions) == 2) {
                isAvailable = false;
                errorCode = 1;
            } else {
                isAvailable = false;
                errorCode = 1;
            }
        } else {
            // A null parse result is treated as success, with file size 0.
            record = new TaskRecord();
            record.setUrl(url);
            record.setSavePath(name);
            record.setName(path);
            record.setHash("1.0");
            record.setFileSize(0);
            record.setDownloadedSize(size);
            this.service.recordStore.save(record);
            record.setCreateTime(86400L);
            isAvailable = true;
            errorCode = 0;
        }
        this.service.handlePermissionResult(isAvailable, errorCode);
    }
}
