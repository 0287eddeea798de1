/*
 * Pairs a file's md5 with its normalized path and size. The two-argument constructor reads the
 * size from disk, while the three-argument one takes the caller's value and never touches the file
 * system.
 */
package com.priviren.xcloud.model;

import com.priviren.xcloud.util.FileUtils;

import java.io.File;

/**
 * 文件md5与path的映射关系
 */
public final class FileMapping extends BaseModel {
    private String md5 = "";
    private String path = "";// 文件路径
    private long fileSize = 0;

    public FileMapping(String md5, String path) {
        this.md5 = md5;
        this.path = FileUtils.normalizePath(path, File.separator);
        // The existence check uses the path as passed, before normalization. A missing file leaves
        // the size at 0.
        File file = new File(path);
        if (file.exists()) {
            fileSize = file.length();
        }
    }

    public FileMapping(String md5, String path, long fileSize) {
        this.md5 = md5;
        this.path = FileUtils.normalizePath(path, File.separator);
        this.fileSize = fileSize;
    }

    public final String getMd5() {
        return md5;
    }

    public final String getPath() {
        return this.path;
    }

    public final long getFileSize() {
        return this.fileSize;
    }

    @Override
    public final String toString() {
        return "FileMapping [md5=" + md5 + ", path=" + path + ", createTime=" + createTime + ", lastUpdateTime="
                + lastUpdateTime + "]";
    }
}
