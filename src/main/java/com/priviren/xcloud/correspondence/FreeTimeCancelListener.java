/*
 * Reports true to the optional callback when the free-time tip dialog is cancelled, the same
 * result its confirm button gives.
 */
package com.priviren.xcloud.correspondence;

import android.content.DialogInterface;

final class FreeTimeCancelListener implements DialogInterface.OnCancelListener {
    private final ResultCallback callback;

    FreeTimeCancelListener(final FreeTimeTipTask freeTimeTipTask,
                                  final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        if (callback != null) {
            callback.onResult(true);
        }
    }
}
