package com.cyvolio.downloadplatforms;

import android.content.Context;

import com.cyvolio.downloadplatforms.callback.TaskCallback;
import com.cyvolio.downloadplatforms.downloadengine.ResultHelper;
import com.cyvolio.downloadplatforms.e.Status;
import com.cyvolio.downloadplatforms.f.DownloadLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Runs the engine's licence check for XLDownloadService and, once it is granted, holds the
 * download API and fans its task callbacks out to the registered callbacks.
 */
final class DownloadManager {
    static final String TAG = DownloadLogger.getTag(DownloadManager.class);
    final Context context;
    final Set<TaskCallback> callbacks = new CopyOnWriteArraySet<TaskCallback>();
    /**
     * Per task id, the operations whose callback has come.
     */
    final Map<Integer, Map<Integer, OperateState>> taskStates = new ConcurrentHashMap<Integer, Map<Integer, OperateState>>();
    final TaskRecordStore recordStore = new TaskRecordStore();
    private final CompletionListener completionListener;
    private com.cyvolio.downloadplatforms.api.DownloadManager downloadManager;

    DownloadManager(Context context, CompletionListener completionListener) {
        this.context = context;
        this.completionListener = completionListener;
    }

    static Map<Integer, OperateState> createStateMap() {
        return new ConcurrentHashMap<Integer, OperateState>();
    }

    final com.cyvolio.downloadplatforms.api.DownloadManager getDownloadManager() {
        return this.downloadManager;
    }

    /**
     * Asks the licence server at url on its own thread. Only an answer that the server gives
     * (HTTP 200) reaches PermissionCheckCallback; without one, the caller's watchdog reports.
     */
    final void checkPermission(final String url, String name, String path, long size) {
        final PermissionCallback callback = new PermissionCheckCallback(this, url, name, path, size);
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(3000);
                    connection.setReadTimeout(6000);
                    try {
                        if (connection.getResponseCode() == 200) {
                            InputStream in = connection.getInputStream();
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            int count;
                            while ((count = in.read(buffer)) != -1) {
                                out.write(buffer, 0, count);
                            }
                            callback.onPermissionResult(out.toString("UTF-8"));
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    String message = "checkPermission failed: " + e;
                    DownloadLogger.error();
                }
            }
        }.start();
    }

    /**
     * A granted check (errorCode 0) initializes the download API and hooks its callbacks here; the
     * code then goes to the completion listener.
     */
    final void handlePermissionResult(boolean isAvailable, int errorCode) {
        String message = "handlePermissionResult isAvailable:" + isAvailable + ", errorCode:" + errorCode;
        DownloadLogger.log();
        PlatformInitResult result = new PlatformInitResult(isAvailable ? Status.SUCCESS : Status.FAILED);
        if (ResultHelper.applyResult(result)) {
            this.downloadManager = result.getDownloadManager();
            this.downloadManager.queryConfig(new TaskCallbackDispatcher(this));
            this.downloadManager.initialize(this.context);
        }
        this.completionListener.onCompleted(errorCode);
    }
}
