/*
 * Serves one file download request by streaming from the currently connected device. Method a
 * checks the network, turns the request path into a remote path, parses any Range value, asks the
 * device through DTConnection to open a transfer and fills a FileDownloadResponse with the byte
 * window, status and transfer task. That response pulls the data itself when it is written, so the
 * handler only prepares state. The handler and its DTConnection and AppSession collaborators are
 * each process-wide singletons.
 */
package com.priviren.xcloud.correspondence;

import android.text.TextUtils;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.callback.TransferType;
import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.response.AskDownloadResponse;
import com.priviren.xcloud.thirdparty.a.a_2;
import com.priviren.xcloud.thirdparty.a.l;
import com.priviren.xcloud.thirdparty.a.n;
import com.priviren.xcloud.thirdparty.a.o;
import com.priviren.xcloud.util.FileUtils;

import java.io.IOException;

public final class DownloadHandler extends a_2 {
    private static DownloadHandler instance;
    /**
     * Both references are taken once, when the singleton is built, and reused for every request.
     */
    private DTConnection connection = DTConnection.getInstance();
    private AppSession appConfig = AppSession.getInstance();

    private DownloadHandler() {
    }

    /**
     * Synchronized so that two threads calling at once cannot each create a handler; every later
     * call returns the same object.
     */
    public synchronized static DownloadHandler getInstance() {
        if (instance == null) {
            instance = new DownloadHandler();
        }
        return instance;
    }

    /**
     * Builds the response for one request. Its status starts as o.OK and is replaced by
     * o.INTERNAL_ERROR, o.BAD_REQUEST, o.RANGE_NOT_SATISFIABLE or o.PARTIAL_CONTENT as checks fail
     * or a range applies. Every early return leaves the response without a download task, so no
     * body is streamed for it.
     */
    @Override
    public n a(l session) {
        FileDownloadResponse response = new FileDownloadResponse(
                o.OK);
        response.c();
        String uri = session.d();
        // Stays empty unless the value starts with '/', and an empty path later gets BAD_REQUEST.
        String filePath = "";
        if (uri.startsWith("/")) {
            // 结果未使用，路径保留开头的/
            uri.substring(1);
            // 将播放器传过来的路径中的@替换为空格
            filePath = uri.replaceAll("@", " ");
        }

        // When no network type is recorded, it is detected again from the context before the
        // checks below read it.
        if (appConfig.getNetworkType() == NetworkType.NETWORK_TYPE_NONE) {
            appConfig.updateNetworkType(appConfig.getContext());
        }

        if (!appConfig.isConnected()) {
            response.a(o.INTERNAL_ERROR);
            return response;
        }

        // On a non-Wi-Fi network with the session setting enabled, the request is refused and the
        // refresh callbacks are notified instead of streaming. These network checks run before the
        // path check, so an empty path while offline still gets INTERNAL_ERROR rather than
        // BAD_REQUEST.
        if (appConfig.getNetworkType() != NetworkType.NETWORK_TYPE_WIFI
                && appConfig.isSettingEnabled()) {
            TransferType transferType = TransferType.TYPE_ONLINE_PLAY;
            appConfig.notifyRefreshCallbacks();
            response.a(o.INTERNAL_ERROR);
            return response;
        }
        if (TextUtils.isEmpty(filePath)) {
            response.a(o.BAD_REQUEST);
            return response;
        }
        try {
            // Range parsing: 'bytes=100-199' gives start 100 and end 199, while 'bytes=500-' gives
            // start 500 and leaves end 0, meaning up to the last byte. rangeRequested becomes true
            // only when parsing completes. A NumberFormatException resets both bounds to 0, and
            // the request is then served as a whole file.
            String range = (String) session.c().get("Range");
            boolean rangeRequested = false;
            long rangeStart = 0;
            long rangeEnd = 0;
            if (range != null) {
                try {
                    range = range.replaceAll("bytes=", "");
                    rangeStart = Long.parseLong(range.substring(0,
                            range.indexOf("-")));
                    if (range.indexOf("-") != range.length() - 1)
                    {
                        rangeEnd = Long.parseLong(range.substring(range.indexOf("-") + 1,
                                range.length()));
                    }
                    rangeRequested = true;
                } catch(NumberFormatException ex) {
                    rangeStart = 0;
                    rangeEnd = 0;
                }
            }
            String remoteFilePath = FileUtils.toRemotePath(filePath, appConfig.getCurConnectedDevice());
            String md5 = "";

            // A range request first needs the file's MD5 from the device, and an empty MD5 ends
            // the request with INTERNAL_ERROR. A full-file request skips this call and passes an
            // empty MD5.
            if (rangeRequested) {
                md5 = connection.GetFileMd5Remote(remoteFilePath);
            }
            if (!rangeRequested || !TextUtils.isEmpty(md5)) {
                // The device is asked to open a transfer from rangeStart. Its reply gives the
                // success and permission flags, the offset used below as the real start, the file
                // size and the transfer ID.
                AskDownloadResponse task = AskDownloadResponse
                        .parse(connection.AskDownloadRemote(rangeRequested,
                                md5, rangeStart, remoteFilePath, Integer.MAX_VALUE));
                // From here on the window starts at the device's offset, not at the parsed
                // rangeStart.
                long requestStart = task.getOffset();
                if (!task.isSuccess() || !task.isAllowDownload()) {
                    response.a(o.INTERNAL_ERROR);
                    return response;
                }
                long fileLength = task.getFileSize();
                // An offset at or past the end, for example offset 1000 on a 1000-byte file, gets
                // RANGE_NOT_SATISFIABLE. The transfer just opened is stopped locally and one
                // DownloadRemote call follows, the same pair that cancelTransmission uses. No task
                // is attached, so no body is written.
                if (requestStart >= fileLength) {
                    response.a(o.RANGE_NOT_SATISFIABLE);
                    connection.StopFileTransmissionLocal(remoteFilePath,
                            task.getTransferId());
                    connection.DownloadRemote(remoteFilePath,
                            task.getTransferId());
                } else {
                    long fileStart = task.getOffset();
                    // An open range (end 0) or an end beyond the file is clamped to the last byte.
                    // Example: a 1000-byte file with offset 100 and end 0 gives end 999 and a
                    // content length of 999 - 100 + 1 = 900.
                    if (rangeEnd == 0 || rangeEnd >= fileLength) {
                        rangeEnd = fileLength - 1;
                    }

                    long contentLength = rangeEnd - requestStart + 1;
                    response.a("Accept-Ranges", "bytes");
                    response.a(
                            "Content-Disposition",
                            "attachment; filename=\""
                                    + FileUtils
                                    .getFileName(remoteFilePath)
                                    + "\"");
                    // The streaming code in FileDownloadResponse reads only the path and
                    // contentLength from these values.
                    response.setFilePath(remoteFilePath);
                    response.setRangeRequested(rangeRequested);
                    response.setRangeStart(fileStart);
                    response.setRangeEnd(rangeEnd);
                    response.setContentLength(contentLength);
                    // Only range requests become PARTIAL_CONTENT, with a Content-Range value such
                    // as 'bytes 100-999/1000'. Full requests keep OK.
                    if (rangeRequested) {
                        response.a(o.PARTIAL_CONTENT);
                        response.a(
                                "Content-Range",
                                new StringBuffer("bytes ")
                                        .append(Long.valueOf(
                                                requestStart).toString())
                                        .append("-")
                                        .append(Long.valueOf(rangeEnd)
                                                .toString())
                                        .append("/")
                                        .append(Long.valueOf(fileLength)
                                                .toString()).toString());
                    }

                    // Attaching the task is the step that lets FileDownloadResponse stream a body.
                    response.setDownloadTask(task);
                }

            } else {
                response.a(o.INTERNAL_ERROR);
            }
        } catch (Exception ex) {
            // Any exception here is only printed, and the response is returned with whatever
            // status and fields it had reached.
            ex.printStackTrace();
        }
        return response;
    }

    /**
     * b goes to the parent only when d() is false, and c only when d() is true, so the two parent
     * calls are gated on the same test in opposite directions.
     */
    @Override
    public void b() throws IOException {
        if (!d()) {
            super.b();
        }
    }

    @Override
    public void c() {
        if (d()) {
            super.c();
        }
    }

}
