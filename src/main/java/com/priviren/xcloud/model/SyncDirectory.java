/*
 * Pairs a user ID with a sync directory path; this class only sets and prints them.
 */
package com.priviren.xcloud.model;

public final class SyncDirectory extends BaseModel {
    private long userId;
    private String syncDirectory;

    public void setSyncDirectory(String syncDirectory) {
        this.syncDirectory = syncDirectory;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * The path is shown in single quotes.
     */
    @Override
    public String toString() {
        return "SyncDirectory{" + "userId=" + userId + ", syncDirectory='"
                + syncDirectory + '\'' + '}';
    }
}
