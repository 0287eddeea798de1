/*
 * Holds the state of one file download and streams the file body from the device through
 * DTConnection when the response is written. DownloadHandler sets the path, window bounds, content
 * length and transfer task first. The write method then prints the Content-Length line and the
 * blank line ending the headers, and copies chunks until the length is used up or the device
 * reports an end or an error. After a streamed body the local transfer is stopped, and finished is
 * set whenever writing returns.
 */
package com.priviren.xcloud.correspondence;

import com.priviren.xcloud.response.AskDownloadResponse;
import com.priviren.xcloud.thirdparty.a.m;
import com.priviren.xcloud.thirdparty.a.n;
import com.priviren.xcloud.thirdparty.a.o;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

public final class FileDownloadResponse extends n {
    /**
     * 块大小
     */
    private int chunkSize = 10000;

    /**
     * 文件路径
     */
    private String filePath = "";

    /**
     * 内容长度
     */
    private long contentLength = 0;

    /**
     * 请求范围开始位置
     */
    private long rangeStart = 0;

    /**
     * 请求范围结束位置
     */
    private long rangeEnd = 0;

    /**
     * 是否请求分段
     */
    private boolean rangeRequested = false;

    /**
     * 下载任务
     */
    private AskDownloadResponse downloadTask;

    /**
     * 是否写入数据
     */
    private boolean bodyWritten = false;

    /**
     * 是否已完成
     */
    private boolean finished = false;
    /**
     * This is the same DTConnection singleton that DownloadHandler uses, so the transfer ID
     * obtained there is used on the same connection here.
     */
    DTConnection connection = DTConnection.getInstance();
    /**
     * 设置内容长度
     */
    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    /**
     * 设置下载任务
     */
    public void setDownloadTask(AskDownloadResponse downloadTask) {
        this.downloadTask = downloadTask;
    }

    /**
     * Streams only when a task is attached, b is not m.HEAD, and b() is o.OK or o.PARTIAL_CONTENT.
     * Otherwise it writes just the blank line that ends the headers.
     */
    @Override
    protected void a(OutputStream out, PrintWriter pw) {
        try {
            if (null != downloadTask && m.HEAD != b
                    && (o.OK == b() || o.PARTIAL_CONTENT == b())) {

                // buffersize counts the bytes still owed to the client, starting from the window
                // length that DownloadHandler computed.
                long buffersize = contentLength;

                // 内容长度
                pw.print("Content-Length: " + buffersize + "\r\n");
                pw.print("\r\n");
                pw.flush();
                try {
                    while (buffersize > 0) {
                        // 返回值: [0]状态, [1]长度, [2]数据
                        Object[] result = connection.DownloadRemote(filePath,
                                downloadTask.getTransferId());
                        // A null reply, status "-1" or status "2" stops the local transfer and
                        // ends the loop before anything more is written.
                        if (result == null) {
                            connection.StopFileTransmissionLocal(filePath,
                                    downloadTask.getTransferId());
                            break;
                        }
                        String status = String.valueOf(result[0]);
                        if ("-1".equals(status)) {
                            connection.StopFileTransmissionLocal(filePath,
                                    downloadTask.getTransferId());
                            break;
                        } else if ("2".equals(status)) {
                            connection.StopFileTransmissionLocal(filePath,
                                    downloadTask.getTransferId());
                            break;
                        }
                        byte[] buffer = (byte[]) result[2];
                        // A missing data array ends the loop without the in-loop stop call, but
                        // the stop after the loop still runs.
                        if (buffer == null) {
                            break;
                        }
                        int requestLen = Integer.parseInt(String
                                .valueOf(result[1]));
                        // Caps a chunk at what is still owed: with 900 bytes left and a reported
                        // length of 10000, only 900 bytes are written and buffersize drops to 0.
                        if (requestLen - buffersize > 0) {
                            requestLen = (int) buffersize;
                        }

                        out.write(buffer, 0, requestLen);
                        buffersize -= requestLen;
                        // Status "1" marks the last chunk: it is written first, then the loop ends
                        // even if bytes are still owed.
                        if ("1".equals(status)) {
                            break;
                        }
                    }
                    // Set after any loop exit, including early breaks, so it does not show that
                    // the full length was sent.
                    bodyWritten = true;
                } catch (IOException ex) {
                    // A failed write to the client cancels the device transfer, and the stop call
                    // below still follows.
                    cancelTransmission();
                }
                // Runs after every streamed body, even when the loop has already made the same
                // stop call.
                connection.StopFileTransmissionLocal(filePath,
                        downloadTask.getTransferId());
            } else {
                pw.print("\r\n");
                pw.flush();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Unexpected errors cancel and stop the transfer only when a task exists; otherwise
            // they are just printed.
            if (downloadTask != null) {
                cancelTransmission();
                connection.StopFileTransmissionLocal(filePath,
                        downloadTask.getTransferId());
            }
        }
        finished = true;
    }

    /**
     * Stops the transfer locally, then makes one DownloadRemote call with the same ID. Any
     * exception from either call is swallowed, so cleanup cannot throw. Callers reach it only with
     * downloadTask set.
     */
    private void cancelTransmission() {
        try {
            connection.StopFileTransmissionLocal(filePath,
                    downloadTask.getTransferId());
            connection.DownloadRemote(filePath, downloadTask.getTransferId());
        } catch (Exception ex) {
        }
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setRangeRequested(boolean rangeRequested) {
        this.rangeRequested = rangeRequested;
    }

    public void setRangeStart(long rangeStart) {
        this.rangeStart = rangeStart;
    }

    public void setRangeEnd(long rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    /**
     * The content type is always application/octet-stream, and DownloadHandler can still change
     * the status passed in here.
     */
    public FileDownloadResponse(o r) {
        super(r, "application/octet-stream", "");
        a();
    }
}
