/*
 * Holds the fixed outcome of a disk query: the success flag and the DiskInfo list, which
 * StorageService always builds, empty on a failed query.
 */
package com.priviren.xcloud.model.protocol.response;

import java.util.List;

/**
 * 磁盘信息查询的结果：是否成功与各磁盘的信息（DiskInfo）
 */
public final class DiskInfoResult {
    private final boolean success;
    private final List disks;

    public DiskInfoResult(boolean success, List disks) {
        this.success = success;
        this.disks = disks;
    }

    public final boolean isSuccess() {
        return success;
    }

    public final List getDisks() {
        return disks;
    }
}
