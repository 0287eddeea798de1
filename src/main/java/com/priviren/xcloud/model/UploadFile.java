/*
 * Tracks one file queued for upload to a device: local source path, remote target, sizes,
 * progress, status, retry count, transfer ID and speed. Items are built either from a local path,
 * which reads the file size from disk, or from stored values including a creation time. Sorting
 * with compareTo puts higher status codes first and, within one status, older items first, so a
 * sorted list groups items by status.
 */
package com.priviren.xcloud.model;

import android.text.TextUtils;

import com.priviren.xcloud.config.AppConfig;
import com.priviren.xcloud.constant.TaskType;
import com.priviren.xcloud.constant.TransferProgress;
import com.priviren.xcloud.util.FileUtils;

import java.io.File;
import java.util.Date;

/**
 * 上传文件
 */
public final class UploadFile extends TransferItem implements Comparable {
    /**
     * 文件磁盘路径
     */
    private String localPath;
    /**
     * 文件名字
     */
    private String fileName;
    /**
     * 文件大小
     */
    private long fileSize;
    /**
     * 文件总大小
     */
    private long totalSize;
    /**
     * 传输状态
     */
    private TransferProgress status = TransferProgress.WAITING;
    /**
     * 备注信息
     */
    private String remark = "";
    /**
     * 进度
     */
    private int progress = 0;
    /**
     * 最多并发值
     */
    private int maxConcurrentTasks = AppConfig.maxConcurrentTasks;
    /**
     * 传输Note
     */
    private String note = "";
    /**
     * 优先级
     */
    private int priority;
    /**
     * 远程路径
     */
    private String remotePath = null;
    /**
     * Bytes sent so far, read back through getUploadedFileSize.
     */
    private long uploaded;
    private TaskType taskType = TaskType.TASK_TYPE_ORDINARY;
    private boolean paused = false;
    private boolean completed = false;
    private boolean failed = false;
    private File file;

    /**
     * Reads the size from disk only if the file exists; otherwise fileSize stays 0. The name is
     * the text after the last backslash of FileUtils.toWindowsPath(path), or the whole converted
     * path when it has no backslash. For a null or empty path, fileName stays null and fileSize
     * stays 0; totalSize is not set here.
     */
    private UploadFile(String path) {
        super();
        localPath = path;
        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);
            if (f.exists()) {
                fileSize = f.length();
            }
            String newPath = FileUtils.toWindowsPath(path);
            fileName = newPath.substring(newPath.lastIndexOf("\\") + 1);
        }
    }

    /**
     * The byte argument is never read; it only selects this public overload, which runs the
     * private path constructor.
     */
    public UploadFile(String path, byte ignored) {
        this(path);
    }

    /**
     * Restores an item from stored values without touching the disk, and sets the createTime that
     * compareTo compares.
     */
    public UploadFile(String remotePath, String path, String name, long fileSize,
                      long totalSize, TransferProgress status, Date createTime) {
        this.remotePath = remotePath;
        localPath = path;
        fileName = name;
        this.fileSize = fileSize;
        this.totalSize = totalSize;
        this.status = status;
        this.createTime = createTime;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Going back to WAITING resets progress to 0; other states keep the current progress.
     */
    public void setStatus(TransferProgress status) {
        this.status = status;
        if (status == TransferProgress.WAITING) {
            this.progress = 0;
        }
    }

    public void setTaskType(TaskType type) {
        // A null type is ignored, so the item keeps ORDINARY or its last set type.
        if (type != null) {
            this.taskType = type;
        }
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFileName() {
        return fileName;
    }

    public void setUploaded(long uploaded) {
        this.uploaded = uploaded;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Example: a status code of 1 here and 3 on the other item gives 2, so this item sorts after
     * it. Equal codes fall back to creation time, earliest first. The argument must be an
     * UploadFile, and both creation times must be non-null.
     */
    @Override
    public int compareTo(Object another) {
        UploadFile other = (UploadFile) another;
        int result = other.status.getCode() - status.getCode();
        if (result == 0) {
            result = getCreateTime().compareTo(other.getCreateTime());
        }
        return result;
    }  

    public long getFileSize() {
        return fileSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public TransferProgress getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxConcurrentTasks() {
        return maxConcurrentTasks;
    }

    public String getNote() {
        return note;
    }

    public TaskType getTaskType() {
        return taskType;
    }

    /**
     * The File is built from localPath on the first call and reused afterwards; localPath has no
     * setter, so the cached File keeps matching it. A null localPath makes the File constructor
     * throw NullPointerException.
     */
    public boolean exists() {
        if (file == null) {
            file = new File(localPath);
        }
        return file.exists();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isCompleted() {
        return completed;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isFailed() {
        return failed;
    }

    @Override
    public String toString() {
        return "UploadFile [fileName=" + fileName + "]";
    }

    /**
     * 目标设备key
     */
    private String destDeviceKey = "";
    /**
     * 文件MD5
     */
    private String md5 = "";
    /**
     * 设备分配的传输ID
     */
    private int transferId;
    /**
     * 传输失败的次数
     */
    private int retryCount;
    /**
     * 传输速度
     */
    private long speed;

    /**
     * Returns the uploaded count, not fileSize.
     */
    public long getUploadedFileSize() {
        return uploaded;
    }

    public String getDestDeviceKey() {
        return destDeviceKey;
    }

    public void setDestDeviceKey(String destDeviceKey) {
        this.destDeviceKey = destDeviceKey;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getTransferId() {
        return transferId;
    }

    public void setTransferId(int transferId) {
        this.transferId = transferId;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

}
