/*
 * Describes one album folder in local media: the folder, its display name, file count, thumbnail
 * path and picture id, plus a selection flag. Values are filled only through setters. The
 * soft-referenced bitmap and the checked flag have no setter here, so toString shows them at their
 * initial null and false.
 */
package com.priviren.xcloud.model;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * 本地相册文件夹实体类
 */
public final class LocalMediaFolder extends BaseModel {
    private File folder;
    private String folderName;
    private int fileNum;
    private String thumbnailPath;
    private long picId;
    private SoftReference bitmapRef;
    private boolean checked = false;// 是否被选中

    public final File getFolder() {
        return folder;
    }

    public final void setFileNum(int fileNum) {
        this.fileNum = fileNum;
    }

    public final void setFolder(File folder) {
        this.folder = folder;
    }

    public final void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public final void setPicId(long picId) {
        this.picId = picId;
    }

    public final void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    @Override
    public final String toString() {
        return "LocalMediaFolder{" +
                "file=" + folder +
                ", folderName='" + folderName + '\'' +
                ", fileNum=" + fileNum +
                ", thumbnailPath='" + thumbnailPath + '\'' +
                ", picId=" + picId +
                ", bitmap=" + bitmapRef +
                ", isChecked=" + checked +
                '}';
    }
}
