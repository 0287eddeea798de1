/*
 * Holds the fixed name and usable size of one disk; StorageService fills the size from the
 * router's FREE value, in KB.
 */
package com.priviren.xcloud.model.protocol.response;

/**
 * 设备上一块磁盘（分区）的名称与可用空间
 */
public final class DiskInfo {
    private final String name;
    private final double usableSize;

    public DiskInfo(String name, double usableSize) {
        this.name = name;
        this.usableSize = usableSize;
    }

    public final String getName() {
        return name;
    }

    public final double getUsableSize() {
        return usableSize;
    }
}
