/*
 * Turns the server's JSON reply to an ask-download request into a response object. parseHeader
 * fills the shared success and error fields first, and the body's file id, offset, checksum and
 * size are read only when the header reports success. The fields are assigned only after every key
 * has been read, so the result is all or nothing.
 */
package com.priviren.xcloud.response;

import org.json.JSONObject;

/**
 * 询问下载文件返回数据类
 */
public final class AskDownloadResponse extends BaseResponse {

    /**
     * Stays false unless the header reports success and all of FileId, Offset, Crc and FileSize
     * are present and readable.
     */
    private boolean allowDownload = false;
    private long offset = 0;
    private int transferId = -1;
    private String md5 = "";
    private long fileSize = 0;

    public static AskDownloadResponse parse(String res) {

        AskDownloadResponse response = new AskDownloadResponse();

        parseHeader(res, response);

        boolean parseSuccess = response.isSuccess();

        if (parseSuccess) {
            try {
                JSONObject jsonRes = new JSONObject(res);
                // Each getter throws if its key is missing or has the wrong type, and the catch
                // then leaves every field at its default.
                int fileId = jsonRes.getInt("FileId");
                long offset = jsonRes.getLong("Offset");
                String crc = jsonRes.getString("Crc");
                long fileSize = jsonRes.getLong("FileSize");
                response.allowDownload = true;
                response.offset = offset;
                response.transferId = fileId;
                // The Crc value is what getMd5 returns.
                response.md5 = crc;
                response.fileSize = fileSize;
                // Marks the reply as error-free with code 0, even when the header carried no
                // ErrorCode and the code was still -1.
                response.resetErrorCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return response;
    }

    public final long getOffset() {
        return offset;
    }

    public final int getTransferId() {
        return transferId;
    }

    public final String getMd5() {
        return md5;
    }

    public final long getFileSize() {
        return fileSize;
    }

    public final boolean isAllowDownload() {
        return allowDownload;
    }

    @Override
    public final String toString() {
        return "AskDownloadResponse [isAllowDownload=" + allowDownload + ", offset=" + offset + ", transferId=" + transferId + ", md5=" + md5 + ", fileSize=" + fileSize
                + ", isSuccess=" + success + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage + ", id=" + id + ", createTime=" + createTime + ", lastUpdateTime="
                + lastUpdateTime + "]";
    }

}
