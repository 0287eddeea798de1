/*
 * Describes one item to play: where it is played from, its file name and its category.
 */
package com.priviren.xcloud.model;

import com.priviren.xcloud.constant.FileCategory;

public final class DlnaPlay extends BaseModel {
    private String playPath;
    private String fileName;
    private FileCategory fileType;
    private String filePath;
    private boolean seekable;

    /**
     * Sets only the three play fields; filePath stays null and seekable stays false.
     */
    public DlnaPlay(String playPath, String fileName, FileCategory fileType) {
        this.playPath = playPath;
        this.fileName = fileName;
        this.fileType = fileType;
    }

    public String getPlayPath() {
        return playPath;
    }

    public String getFileName() {
        return fileName;
    }

    public FileCategory getFileType() {
        return fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isSeekable() {
        return seekable;
    }

    /**
     * 本地文件：播放路径不是网络地址
     */
    public boolean isLocal() {
        return playPath != null && !playPath.startsWith("http://") && !playPath.startsWith("https://");
    }

    @Override
    public String toString() {
        return "DLNAPlay [playPath=" + playPath + ", fileName="
                + fileName + ", fileType=" + fileType
                + ", filePath=" + filePath + "]";
    }
}
