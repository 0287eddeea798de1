package com.cyvolio.downloadplatforms;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyvolio.downloadplatforms.callback.ListenerTag;
import com.cyvolio.downloadplatforms.callback.TaskCallback;

/**
 * Bound through ServiceBinder. Each start runs the licence check of the licence named in the
 * intent's extras "url", "name", "path" and "size"; the completion listener hears 0 when it is
 * granted, the refusal code otherwise, or the start id when no answer came within 30 s. After a
 * grant, getDownloadManager gives the download API.
 */
public class XLDownloadService extends Service {
    boolean stopped = false;
    CompletionListener completionListener;
    ListenerTag listenerTag;
    private DownloadManager manager;

    @Override
    public void onCreate() {
        super.onCreate();
        this.manager = new DownloadManager(getApplicationContext(), new ServiceCompletionListener(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.stopped = false;
        this.manager.checkPermission(intent.getStringExtra("url"), intent.getStringExtra("name"), intent.getStringExtra("path"), intent.getLongExtra("size", 0L));
        new Thread(new DelayedRetryTask(this, startId)).start();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        this.stopped = true;
        super.onDestroy();
    }

    /**
     * Must be set before the service is started.
     */
    public final void setCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
    }

    public final void addTaskCallback(TaskCallback callback) {
        this.manager.callbacks.add(callback);
    }

    /**
     * Null until a check has been granted.
     */
    public final com.cyvolio.downloadplatforms.api.DownloadManager getDownloadManager() {
        return this.manager.getDownloadManager();
    }

    final void handleSuccess(int exitCode) {
        this.stopped = true;
        this.completionListener.onCompleted(exitCode);
    }

    final void releaseResources() {
        this.stopped = true;
        stopSelf();
    }
}
