/*
 * Handles the free-time tip's confirm button by reporting true to the callback, if one was given;
 * the dialog argument and button index are not read.
 */
package com.priviren.xcloud.correspondence;

import android.content.DialogInterface;

final class FreeTimeConfirmListener implements DialogInterface.OnClickListener {

    private final ResultCallback callback;

    FreeTimeConfirmListener(final FreeTimeTipTask freeTimeTipTask,
                                   final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (callback != null) {
            callback.onResult(true);
        }
    }
}
