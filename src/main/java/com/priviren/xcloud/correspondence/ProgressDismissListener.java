/*
 * Clears the shared progressDialog field whenever the reconnect progress dialog is dismissed,
 * including when the user cancels it.
 */
package com.priviren.xcloud.correspondence;

import android.content.DialogInterface;

final class ProgressDismissListener implements DialogInterface.OnDismissListener {
    ProgressDismissListener(final ShowProgressTask progressTask) {
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        CorrespondenceHelper.progressDialog = null;
    }
}
