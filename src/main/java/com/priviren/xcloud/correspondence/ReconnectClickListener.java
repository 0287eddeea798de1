/*
 * Confirm-button handler of the reconnect prompt that passes the stored address and the
 * reconnecting tip text to CorrespondenceHelper.showConnectFailDialog.
 */
package com.priviren.xcloud.correspondence;

import android.app.Activity;
import android.content.DialogInterface;

import com.priviren.xcloud.R;

final class ReconnectClickListener implements DialogInterface.OnClickListener {
    ReconnectClickListener(final ShowDialogTask showDialogTask,
                                  final String address, final Activity activity) {
        this.address = address;
        this.activity = activity;
    }

    private final String address;
    private final Activity activity;

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The tip is read from the activity captured when the prompt was built, not from the
        // dialog argument.
        CorrespondenceHelper.showConnectFailDialog(address, activity.getString(R.string.connection_reconnecting_tip));
    }
}
