/*
 * Clears the shared customDialog field on any dismissal of the reconnect prompt, letting the next
 * ShowDialogTask build a new one.
 */
package com.priviren.xcloud.correspondence;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    DialogDismissListener(final ShowDialogTask showDialogTask) {
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        CorrespondenceHelper.customDialog = null;
    }
}
