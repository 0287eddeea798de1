/*
 * Represents a file or directory on the remote side, with name, path, size, date, type, share key,
 * and links to a parent and a child list. setAbsolutePath is the single entry point for paths: it
 * normalizes the path and derives the name, hidden flag and parent path from it, and those three
 * have no setters of their own. The directory flag can only be switched on.
 */
package com.priviren.xcloud.model;

import android.text.TextUtils;

import com.priviren.xcloud.constant.FileType;
import com.priviren.xcloud.util.FileUtils;

import java.io.File;
import java.util.List;

/**
 * 远程文件实体类
 */
public final class RemoteFile extends BaseTransferItem {
    private boolean isDirectory;
    private String name;// 文件名
    private String absolutePath = ""; // 文件绝对路径
    private long size;
    private String createDate;
    private boolean hidden;// 隐藏文件
    private FileType remoteFileType;// 文件类型

    private String shareKey; //分享key
    private RemoteFile parent;
    private List childList; //子集合
    private String parentPath = "";
    private boolean checked = false; //选中否
    public int listviewFirstPosition = 0;


    public final void setRemoteFileType(FileType remoteFileType) {
        this.remoteFileType = remoteFileType;
    }

    public final void setAbsolutePath(String absolutePath) {
        // With null, only absolutePath is cleared; name, hidden and parentPath keep whatever a
        // previous call derived.
        if (absolutePath != null) {
            absolutePath = FileUtils.normalizePath(absolutePath, File.separator);
            String name = FileUtils.getFileName(absolutePath);
            this.name = name;
            // A dot-prefixed name such as .config marks the file hidden, while an empty or null
            // name does not.
            if (!TextUtils.isEmpty(name) && name.startsWith(".")) {
                hidden = true;
            } else {
                hidden = false;
            }
            parentPath = FileUtils.getParentPath(absolutePath);
        }
        // Stores the normalized form, so getAbsolutePath may differ from the argument passed in.
        this.absolutePath = absolutePath;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final boolean isDirectory() {
        return isDirectory;
    }

    /**
     * One-way: nothing here clears the flag, so a reused instance stays a directory.
     */
    public final void markAsDirectory() {
        this.isDirectory = true;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public final String getName() {
        return this.name;
    }

    public final String getAbsolutePath() {
        return absolutePath;
    }

    public final long getSize() {
        return size;
    }

    public final String getCreateDate() {
        return createDate;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final FileType getRemoteFileType() {
        return remoteFileType;
    }

    @Override
    public final String toString() {
        // Prints only the parent's path, not the parent itself. The parent's toString would print
        // its child list and recurse back into this object.
        return "RemoteFile [isDirectory=" + isDirectory + ", name=" + name + ", absolutePath=" + absolutePath + ", size=" + size
                + ", createDate=" + createDate + ", parent=" + (null != parent ? parent.absolutePath : "null")
                + ", childList=" + childList
                + ", isChecked=" + checked
                + ", listviewFirstPosition=" + listviewFirstPosition + ", shareKey=" + shareKey
                + ", isHidden=" + hidden
                + ", remoteFileType=" + remoteFileType
                + "]";
    }

}
