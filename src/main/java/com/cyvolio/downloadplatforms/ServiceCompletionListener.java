/*
 * Completion listener for XLDownloadService that routes a result by its code: a nonzero code
 * releases the service's resources and is then passed on to the service's own completion listener,
 * while zero goes to handleSuccess.
 */
package com.cyvolio.downloadplatforms;

import com.cyvolio.downloadplatforms.callback.ListenerTag;

final class ServiceCompletionListener implements CompletionListener {
    final XLDownloadService service;

    ServiceCompletionListener(XLDownloadService service) {
        this.service = service;
    }

    @Override
    public final void onCompleted(int exitCode) {
        if (exitCode != 0) {
            this.service.releaseResources();
            this.service.completionListener.onCompleted(exitCode);
        } else {
            this.service.handleSuccess(exitCode);
        }
        if (this.service.listenerTag != null) {
            ListenerTag listenerTag = this.service.listenerTag;
        }
    }
}
