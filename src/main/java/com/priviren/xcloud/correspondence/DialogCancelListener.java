/*
 * Clears the shared customDialog field when the reconnect prompt is cancelled, so a later
 * ShowDialogTask does not see it as still present.
 */
package com.priviren.xcloud.correspondence;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    DialogCancelListener(final ShowDialogTask showDialogTask) {
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        CorrespondenceHelper.customDialog = null;
    }
}
