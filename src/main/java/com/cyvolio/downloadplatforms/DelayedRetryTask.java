/*
 * Runnable that sleeps thirty seconds on whatever thread runs it, then passes the stored start id
 * to the service's completion listener unless the service has been stopped meanwhile.
 */
package com.cyvolio.downloadplatforms;

import java.util.concurrent.TimeUnit;

final class DelayedRetryTask implements Runnable {
    final XLDownloadService service;
    private final int startId;

    DelayedRetryTask(XLDownloadService service, int startId) {
        this.service = service;
        this.startId = startId;
    }

    @Override
    public final void run() {
        try {
            // An interrupt ends the wait early and execution still falls through to the stop check
            // below.
            TimeUnit.MILLISECONDS.sleep(30000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (!this.service.stopped) {
            this.service.completionListener.onCompleted(this.startId);
        }
    }
}
