package com.cyvolio.downloadplatforms;

import com.cyvolio.downloadplatforms.api.DownloadManager;
import com.cyvolio.downloadplatforms.e.Status;

/**
 * Outcome of the licence check. Only this package sets its status, so a download API is handed
 * out (by ResultHelper) only after a granted check.
 */
public final class PlatformInitResult {
    private final Status status;
    private DownloadManager downloadManager;

    PlatformInitResult(Status status) {
        this.status = status;
    }

    public final Status getStatus() {
        return this.status;
    }

    public final DownloadManager getDownloadManager() {
        return this.downloadManager;
    }

    public final void setDownloadManager(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }
}
