/*
 * Turns the progress reply for an asynchronous file task into counts, the file currently being
 * processed and a per-file error list. The error type is derived up to three times: at field
 * initialisation from the default code -1, after parseHeader from the header's code, and on
 * success from the body's own top-level ErrorCode. Body values are collected in locals and
 * assigned together at the end, so a missing required key leaves every progress field at its
 * default.
 */
package com.priviren.xcloud.response;

import com.priviren.xcloud.constant.OperationResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询异步任务进度
 */
public final class GetAsynFileOperateResponse extends BaseResponse {

    private int taskId = -1;
    private String curOpFile;
    private int count;
    private int successCount;
    private int errorCount;
    private List errorList = new ArrayList();
    /**
     * Superclass fields are initialised first, so this starts as the mapping of -1.
     */
    private OperationResult errorType = OperationResult.fromCode(errorCode);

    public static GetAsynFileOperateResponse parse(String resStr) {

        GetAsynFileOperateResponse response = new GetAsynFileOperateResponse();

        parseHeader(resStr, response);

        response.errorType = OperationResult.fromCode(response.errorCode);

        boolean parseSuccess = response.isSuccess();

        try {
            if (parseSuccess) {
                JSONObject resJson = new JSONObject(resStr);
                // Assigned directly, so it keeps the body's code even if a later key such as
                // TaskId is missing.
                response.errorType = OperationResult.fromCode(resJson.getInt("ErrorCode"));
                int taskId = resJson.getInt("TaskId");

                int total = resJson.getInt("Total");

                int complete = resJson.getInt("Complete");

                int errorCount = 0;
                // TotalError and ErrorList are optional, while ErrorCode, TaskId, Total, Complete
                // and OpFile are required.
                if (resJson.has("TotalError")) {
                    errorCount = resJson.getInt("TotalError");
                }

                String curOpFile = resJson.getString("OpFile");

                List errorList = new ArrayList();

                if (resJson.has("ErrorList")) {
                    JSONArray errorArray = resJson.getJSONArray("ErrorList");
                    for (int i = 0; i < errorArray.length(); i++) {
                        JSONObject jsonObj = errorArray.getJSONObject(i);
                        String filePath = jsonObj.getString("File");
                        // Each entry's Type code is mapped with the same OperationResult table as
                        // the task's own error type.
                        OperationResult errorCode = OperationResult.fromCode(jsonObj.getInt("Type"));
                        FileOperateError error = new FileOperateError(errorCode, filePath);
                        errorList.add(error);
                    }
                }

                response.taskId = taskId;
                response.curOpFile = curOpFile;
                // For example, Total 10, Complete 7 and TotalError 2 give count 10, successCount 7
                // and errorCount 2.
                response.count = total;
                response.successCount = complete;
                response.errorCount = errorCount;
                response.errorList.addAll(errorList);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return response;
    }

    public final int getCount() {
        return count;
    }

    public final int getSuccessCount() {
        return successCount;
    }

    public final List getErrorList() {
        return errorList;
    }

    public final int getTaskId() {
        return taskId;
    }

    public final OperationResult getErrorType() {
        return errorType;
    }

    @Override
    public final String toString() {
        return "GetAsynFileOperateResponse [taskId=" + taskId + ", curOpFile=" + curOpFile + ", count=" + count + ", successCount=" + successCount + ", errorCount=" + errorCount
                + ", errorList=" + errorList + ", errorType=" + errorType + ", isSuccess=" + success + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage + "]";
    }
}
