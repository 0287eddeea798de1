/*
 * UI-thread task that starts one reconnect attempt: it shows a cancelable progress dialog, then
 * starts a ReconnectThread kept in the shared disconnectThread field.
 */
package com.priviren.xcloud.correspondence;

import android.app.Activity;
import android.text.TextUtils;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.ProgressDialog2;

final class ShowProgressTask implements Runnable {
    private final Activity activity;
    private final String address;
    private final String message;

    ShowProgressTask(final String message, final Activity activity, final String address) {
        this.message = message;
        this.activity = activity;
        this.address = address;
    }

    @Override
    public final void run() {
        // A live thread in that field means an attempt is already running, so a second call shows
        // nothing and starts nothing.
        if (CorrespondenceHelper.disconnectThread != null && CorrespondenceHelper.disconnectThread.isAlive()) {
            return;
        }

        // An empty or null message falls back to the reconnecting tip.
        String msg = TextUtils.isEmpty(message) ? activity
                .getString(R.string.connection_reconnecting_tip) : message;
        CorrespondenceHelper.progressDialog = ProgressDialog2.show(activity, msg);
        CorrespondenceHelper.progressDialog.setCancelable(true);
        CorrespondenceHelper.progressDialog.setOnDismissListener(new ProgressDismissListener(this));
        CorrespondenceHelper.disconnectThread = new ReconnectThread(this, activity, address);
        CorrespondenceHelper.disconnectThread.start();
    }
}
