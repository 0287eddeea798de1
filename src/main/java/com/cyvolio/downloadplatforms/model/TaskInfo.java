/*
 * Data holder for one download task's name, url, path, sizes, progress, state, priority and error
 * code. The copy constructor lets the dispatcher hand each listener its own instance; given null,
 * the instanceof check fails and the copy keeps default values, zero and null.
 */
package com.cyvolio.downloadplatforms.model;

public final class TaskInfo {
    /**
     * errorCode, priority, totalSize and downloadedSize have no setters here, so they are filled
     * only through the copy constructor and otherwise stay 0.
     */
    private int errorCode;
    private long downloadedSize;
    private String name;
    private int priority;
    private int progress;
    /**
     * size is an int, while totalSize and downloadedSize are longs.
     */
    private int size;
    /**
     * state can be set but has no getter in this class.
     */
    private int state;
    private String path;
    private long totalSize;
    private String url;

    public TaskInfo() {
    }

    public TaskInfo(TaskInfo info) {
        if (info instanceof TaskInfo) {
            this.totalSize = info.totalSize;
            this.priority = info.priority;
            this.size = info.size;
            this.name = info.name;
            this.url = info.url;
            this.downloadedSize = info.downloadedSize;
            this.progress = info.progress;
            this.errorCode = info.errorCode;
            this.state = info.state;
            this.path = info.path;
        }
    }

    public final String getName() {
        return this.name;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setSize(int size) {
        this.size = size;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final long getTotalSize() {
        return this.totalSize;
    }

    public final long getDownloadedSize() {
        return this.downloadedSize;
    }
}
