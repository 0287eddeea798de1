/*
 * Record of a download that passed the permission check: source url, save path, name, a hash
 * string, file size, downloaded size and a create time. PermissionCheckCallback fills and saves it
 * to the manager's record store, and TaskCallbackDispatcher reads its url and name from the
 * store's current record when reporting a created task.
 */
package com.cyvolio.downloadplatforms.model;

public final class TaskRecord {
    /**
     * Stays 0 unless set; the permission callback may store -1 here when TaskStat.extraValue was
     * never set.
     */
    private long createTime;
    private long downloadedSize;
    private long fileSize;
    private String hash;
    private String name;
    private String savePath;
    private String url;

    public final String getUrl() {
        return this.url;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getSavePath() {
        return this.savePath;
    }

    public final void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public final void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public final String getName() {
        return this.name;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getHash() {
        return this.hash;
    }

    public final void setHash(String hash) {
        this.hash = hash;
    }

    public final long getFileSize() {
        return this.fileSize;
    }

    public final long getDownloadedSize() {
        return this.downloadedSize;
    }

    public final long getCreateTime() {
        return this.createTime;
    }
}
