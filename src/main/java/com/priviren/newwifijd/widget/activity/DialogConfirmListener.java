/*
 * Handles a dialog button on the login screen. It dismisses the dialog first, then calls
 * SystemUtils.exitApp with the activity and true.
 */
package com.priviren.newwifijd.widget.activity;

import android.content.DialogInterface;

import com.priviren.xcloud.util.SystemUtils;

final class DialogConfirmListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    DialogConfirmListener(LoginActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SystemUtils.exitApp(this.activity, true);
    }
}
