/*
 * Turns the reply to a request that starts an asynchronous file operation into a task id and an
 * operation result derived from the header's error code.
 */
package com.priviren.xcloud.response;

import com.priviren.xcloud.constant.OperationResult;

import org.json.JSONObject;

/**
 * 创建文件异步操作返回数据类
 */
public final class CreateAsynFileOperateResponse extends BaseResponse {

    private int taskId = -1;
    /**
     * Superclass fields are initialised first, so this is computed from the default code -1 until
     * parse replaces it.
     */
    private OperationResult errorType = OperationResult.fromCode(errorCode);

    public static CreateAsynFileOperateResponse parse(String resStr) {

        CreateAsynFileOperateResponse response = new CreateAsynFileOperateResponse();

        parseHeader(resStr, response);

        // Derived before the success check, so a failed reply still carries its mapped error type.
        response.errorType = OperationResult.fromCode(response.errorCode);

        boolean parseSuccess = response.isSuccess();

        if (parseSuccess) {
            try {
                JSONObject jsonRes = new JSONObject(resStr);

                // TaskId is optional and stays -1 when it is absent or when the header did not
                // report success.
                if (jsonRes.has("TaskId")) {
                    response.taskId = jsonRes.getInt("TaskId");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return response;
    }

    public final int getTaskId() {
        return taskId;
    }

    public final OperationResult getErrorType() {
        return errorType;
    }

    @Override
    public final String toString() {
        return "CreateAsynFileOperateResponse [taskId=" + taskId + ", errorType=" + errorType + ", isSuccess=" + success + ", errorCode=" + errorCode + ", errorMessage="
                + errorMessage + "]";
    }

}
