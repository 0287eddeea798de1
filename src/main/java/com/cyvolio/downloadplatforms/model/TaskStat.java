/*
 * Parsed permission-check result: an availability flag, a permission bit mask and two long values.
 * expireTime and extraValue start at -1 and keep it until their setters are called.
 */
package com.cyvolio.downloadplatforms.model;

public final class TaskStat {
    private boolean available;
    private long expireTime = -1;
    private long extraValue = -1;
    /**
     * PermissionCheckCallback tests bits 0 and 1 to pick an error code, and on success stores the
     * whole value as the record's file size.
     */
    private long permissions;

    public final void setPermissions(long permissions) {
        this.permissions = permissions;
    }

    public final void setAvailable(boolean available) {
        this.available = available;
    }

    public final boolean isAvailable() {
        return this.available;
    }

    public final long getPermissions() {
        return this.permissions;
    }

    public final void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public final long getExtraValue() {
        return this.extraValue;
    }

    public final void setExtraValue(long extraValue) {
        this.extraValue = extraValue;
    }
}
