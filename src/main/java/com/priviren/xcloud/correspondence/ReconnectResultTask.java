/*
 * UI-thread end of a reconnect attempt: it closes the progress dialog, then on success shows a
 * toast and closes the reconnect prompt. On any other result it hands a failure tip and the same
 * address to disconnectAndShowDialog.
 */
package com.priviren.xcloud.correspondence;

import android.app.Activity;
import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.constant.ConnectResult;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class ReconnectResultTask implements Runnable {
    ReconnectResultTask(final ReconnectThread reconnectThread,
                               final ConnectResult result, final Activity activity,
                               final String address) {
        this.result = result;
        this.activity = activity;
        this.address = address;
    }

    private final ConnectResult result;
    private final Activity activity;
    private final String address;

    @Override
    public final void run() {
        // Closed first and the field cleared, so a later ShowProgressTask starts without a stale
        // dialog reference.
        if (CorrespondenceHelper.progressDialog != null && CorrespondenceHelper.progressDialog.isShowing()) {
            CorrespondenceHelper.progressDialog.dismiss();
            CorrespondenceHelper.progressDialog = null;
        }

        // Only SUCCESS_AND_CONNECTED counts as success; every other ConnectResult value takes the
        // failure branch.
        if (result == ConnectResult.SUCCESS_AND_CONNECTED) {
            ToastUtil.showResource(R.string.connection_reconnect_success, Toast.LENGTH_SHORT);
            CorrespondenceHelper.dismissDialog();
        } else {
            String tip = activity.getString(R.string.connection_reconnect_failed);
            CorrespondenceHelper.disconnectAndShowDialog(activity, tip, address);
        }
    }
}
