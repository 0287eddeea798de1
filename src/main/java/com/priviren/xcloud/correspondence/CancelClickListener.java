/*
 * Click handler for the cancel button of the reconnect prompt built by ShowDialogTask; a click
 * runs no code here.
 */
package com.priviren.xcloud.correspondence;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener(final ShowDialogTask showDialogTask) {
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
