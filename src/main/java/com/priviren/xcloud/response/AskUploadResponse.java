/*
 * Turns the server's JSON reply to an ask-upload request into a response object whose upload
 * permission depends on both the header's success flag and its error code. FileId and Offset are
 * optional in the body and keep their defaults of -1 and 0 when absent.
 */
package com.priviren.xcloud.response;

import org.json.JSONObject;

/**
 * 询问上传文件返回数据类
 */
public final class AskUploadResponse extends BaseResponse {

    private boolean allowUpload = false;
    private long offset = 0;
    private int transferId = -1;

    public static AskUploadResponse parse(String res) {

        AskUploadResponse response = new AskUploadResponse();

        parseHeader(res, response);

        boolean parseSuccess = response.isSuccess();

        if (parseSuccess) {
            try {
                JSONObject jsonRes = new JSONObject(res);
                // Set before the optional keys are read, so a failure while reading them still
                // leaves this true.
                response.allowUpload = true;
                if (jsonRes.has("FileId")) {
                    response.transferId = jsonRes.getInt("FileId");
                }
                if (jsonRes.has("Offset")) {
                    response.offset = jsonRes.getLong("Offset");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The error code is not reset here, so upload needs Success true and ErrorCode exactly 0.
        // A header with Success true but no ErrorCode keeps -1, and upload is refused.
        if (response.getErrorCode() != 0) {
            response.allowUpload = false;
        }

        return response;
    }

    public final boolean isAllowUpload() {
        return allowUpload;
    }

    public final long getOffset() {
        return offset;
    }

    public final int getTransferId() {
        return transferId;
    }

    @Override
    public final String toString() {
        return "AskUploadResponse [isAllowUpload=" + allowUpload + ", offset=" + offset + ", transferId=" + transferId + ", isSuccess=" + success + ", errorCode="
                + errorCode + ", errorMessage=" + errorMessage + ", id=" + id + ", createTime=" + createTime + ", lastUpdateTime=" + lastUpdateTime + "]";
    }

}
