/*
 * Pairs an operation result with the path of the file it applies to, as one entry of an
 * asynchronous task's error list.
 */
package com.priviren.xcloud.response;

import com.priviren.xcloud.constant.OperationResult;

/**
 * 文件操作错误信息实体类
 */
public final class FileOperateError {

    private OperationResult errorType;
    private String file;

    /**
     * Leaves both fields null.
     */
    public FileOperateError() {
    }

    public FileOperateError(OperationResult resultType, String filePath) {
        errorType = resultType;
        file = filePath;
    }

    public final OperationResult getErrorType() {
        return errorType;
    }

    public final String getFile() {
        return file;
    }

}
