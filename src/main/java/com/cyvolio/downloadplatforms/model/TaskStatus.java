/*
 * Mutable snapshot of one task's id, state, error code, transfer speed, file type and an untyped
 * extra object, read and written only through getters and setters that do no checking.
 */
package com.cyvolio.downloadplatforms.model;

public final class TaskStatus {
    private int errorCode;
    /**
     * Typed as Object, so a reader must cast it to whatever type the producer stored.
     */
    private Object extra;
    private int fileType;
    private int speed;
    private int state;
    private int taskId;

    public final int getState() {
        return this.state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setExtra(Object extra) {
        this.extra = extra;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final int getSpeed() {
        return this.speed;
    }

    public final void setSpeed(int speed) {
        this.speed = speed;
    }

    public final Object getExtra() {
        return this.extra;
    }

    public final void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public final int getTaskId() {
        return this.taskId;
    }

    public final void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public final int getFileType() {
        return this.fileType;
    }
}
