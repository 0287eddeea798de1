/*
 * Binder handed to local clients so they can get the bound XLDownloadService instance and call it
 * directly.
 */
package com.cyvolio.downloadplatforms;

import android.os.Binder;

public final class ServiceBinder extends Binder {
    final XLDownloadService service;

    public ServiceBinder(XLDownloadService service) {
        this.service = service;
    }

    public final XLDownloadService getService() {
        return this.service;
    }
}
