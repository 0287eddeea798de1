/*
 * One instance per download task, holding the remote and local paths, sizes, speed, status and
 * failure counters that a transfer updates as it runs. Setters keep a few fields consistent:
 * setting a remote path derives the file name, a local path is normalized to the platform
 * separator, and moving back to WAITING clears the failure count. Tasks sort with the higher
 * status code first, then by older creation time. The completion and pause flags only ever switch
 * on.
 */
package com.priviren.xcloud.model;

import android.text.TextUtils;

import com.priviren.xcloud.config.AppConfig;
import com.priviren.xcloud.constant.TaskType;
import com.priviren.xcloud.constant.TransferProgress;
import com.priviren.xcloud.util.FileUtils;

import java.io.File;

/**
 * 下载文件实体类，每实例化一次，都代表一个下载任务
 */
public final class DownloadFile extends TransferItem implements Comparable {

    private String remotePath;

    private String localPath;
    private String fileName;
    private long downloadFileSize;
    private long downloadedFileSize;
    private long speed;
    private TransferProgress transmissionStatus = TransferProgress.WAITING;
    private String md5 = "";
    private int failedTime = 0;
    /**
     * Read once at construction from the shared AppConfig value. There is no setter, so later
     * config changes affect only tasks created afterwards.
     */
    private int blockSize = AppConfig.maxConcurrentTasks; // 根据AppConfig统一配置
    private String destDeviceKey = "";
    
    // 任务标记
    private TaskType taskType = TaskType.TASK_TYPE_ORDINARY; // 任务类别 
    /**
     * Both flags can only be set to true here; no method in this class clears them.
     */
    private boolean completed = false; // 文件是否传完
    private boolean paused = false; // 手动停止位
    private int retryCount;

    public DownloadFile() {

    }

    /**
     * Leaves md5, speed and failure data at their defaults. Unlike setRemotePath, it does not
     * derive fileName from remotePath.
     */
    public DownloadFile(String remotePath, String localPath, String fileName, long downloadFileSize,
            long downloadedFileSize, TransferProgress transmissionStatus) {
        super();
        this.remotePath = remotePath;
        this.localPath = localPath;
        this.fileName = fileName;
        this.downloadFileSize = downloadFileSize;
        this.downloadedFileSize = downloadedFileSize;
        this.transmissionStatus = transmissionStatus;
    }
    
    public final String getRemotePath() {
        return this.remotePath;
    }

    public final void setFailedTime(int failedTime) {
        this.failedTime = failedTime;
    }

    public final void setTransmissionStatus(TransferProgress transmissionStatus) {
        this.transmissionStatus = transmissionStatus;
        // Re-queueing a task as WAITING restarts its failure count at zero, so earlier failures do
        // not count against the new attempt.
        if (transmissionStatus == TransferProgress.WAITING) {
            this.failedTime = 0;
        }
    }

    public final void setTaskType(TaskType taskType) {
        // Null is ignored and keeps the previous type, which starts as TASK_TYPE_ORDINARY.
        if (taskType != null) {
            this.taskType = taskType;
        }
    }

    public final void setRemotePath(String remotePath) {
        // An empty or null path leaves fileName unchanged. Calling setFileName after this
        // overrides the derived name.
        if (!TextUtils.isEmpty(remotePath)) {
            this.fileName = FileUtils.getFileName(remotePath);
        }
        this.remotePath = remotePath;
    }
    
    public final String getLocalPath() {
        return this.localPath;
    }
    
    public final void setLocalPath(String localPath) {
    	// Null or empty input is stored as given; anything else is normalized with the platform
    	// separator.
    	localPath = !TextUtils.isEmpty(localPath) ? FileUtils.normalizePath(localPath, File.separator) : localPath;
    	this.localPath = localPath;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final void setDownloadFileSize(long downloadFileSize) {
        this.downloadFileSize = downloadFileSize;
    }

    public final long getDownloadFileSize() {
        return downloadFileSize;
    }

    public final void setDownloadedFileSize(long downloadedFileSize) {
        this.downloadedFileSize = downloadedFileSize;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    protected final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public final int compareTo(Object another) {
        DownloadFile down = (DownloadFile) another;
        // Sorts by descending status code, with ties broken by ascending creation time. Example:
        // if this task has code 3 and the other has code 1, the result is 1 - 3 = -2, placing this
        // task first.
        int result = down.transmissionStatus.getCode() - transmissionStatus.getCode();
        if (result == 0) {
            // Both tasks need a creation time set through BaseModel before sorting, since this
            // calls compareTo on it.
            result = this.getCreateTime().compareTo(down.getCreateTime());
        }
        return result;
    }

    public final long getDownloadedFileSize() {
        return downloadedFileSize;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public final void setSpeed(long speed) {
        this.speed = speed;
    }

    public final TransferProgress getTransmissionStatus() {
        return transmissionStatus;
    }

    public final void setDestDeviceKey(String destDeviceKey) {
        this.destDeviceKey = destDeviceKey;
    }

    // 文件名
    public final String getFileName() {
        return fileName;
    }

    // 实时返回的进度百分比
    public final int getProgress() {
        // The division is done in float, so 50 of 200 bytes gives 0.25 * 100 = 25. With a zero
        // total, 0/0 is NaN and casts to 0, while a positive count over zero is infinite, casts to
        // Integer.MAX_VALUE and is then clamped to 100.
        int progress = (int) ((float) downloadedFileSize / downloadFileSize * 100.0F);
        // Caps the result at 100 when more bytes were counted than the expected size.
        return progress <= 100 ? progress : 100;
    }
    
    public final String getMd5() {
        return this.md5;
    }
    
    public final int getFailedTime() {
        return failedTime;
    }
    
    public final int getBlockSize() {
    	return blockSize;
    }

    public final String getDestDeviceKey() {
        return destDeviceKey;
    }

    public final TaskType getTaskType() {
        return this.taskType;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final boolean isCompleted() {
        return this.completed;
    }

    public final void setCompleted() {
        this.completed = true;
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public final void setPaused() {
        this.paused = true;
    }

    @Override
    public final String toString() {
        return "DownloadFile [downloadFileRemotePath=" + remotePath + ", downloadFileLocalPath="
                + localPath + ", fileName="
                + fileName + ", downloadFileSize=" + downloadFileSize + ", downloadedFileSize="
                + downloadedFileSize
                + ", speed=" + speed + ", transmissionStatus=" + transmissionStatus + ", md5=" + md5 + ", failedTime="
                + failedTime + ", destDeviceKey=" + destDeviceKey + "]";
    }
}
