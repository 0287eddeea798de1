/*
 * A plain mutable bean with no checks: each value is stored and returned as given, and fields
 * never set stay null or 0.
 */
package com.cyvolio.downloadplatforms.model;

/**
 * A task to create. Type 0 and 2 download url into filePath/fileName, 2 as the engine's type 4;
 * type 1 is a BT task over the seed file at seedPath, limited to fileIndices.
 */
public final class TaskRequest {
    private String cookie;
    /**
     * Read only for type 1; the caller's array is stored itself, not copied, so later edits to it
     * show through.
     */
    private int[] fileIndices;
    private String fileName;
    private String filePath;
    private String preUrl;
    private String seedPath;
    private int state;
    /**
     * Kept as the request's type; TaskErrorUtil.getRealTaskType maps it for the engine, e.g. 2
     * becomes 4 and 0 stays 0.
     */
    private int type;
    private String url;

    public final String getCookie() {
        return this.cookie;
    }

    public final void setCookie(String cookie) {
        this.cookie = cookie;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this request.
     */
    public final int[] getFileIndices() {
        return this.fileIndices;
    }

    public final void setFileIndices(int[] fileIndices) {
        this.fileIndices = fileIndices;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final String getPreUrl() {
        return this.preUrl;
    }

    public final void setPreUrl(String preUrl) {
        this.preUrl = preUrl;
    }

    public final String getSeedPath() {
        return this.seedPath;
    }

    public final void setSeedPath(String seedPath) {
        this.seedPath = seedPath;
    }

    public final int getState() {
        return this.state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
