/*
 * Worker thread that decides whether the router disk is usable from a mount status. It posts a
 * DiskCheckResultTask to the UI thread when given an Activity, then reports the outcome to the
 * callback.
 */
package com.priviren.xcloud.correspondence;

import android.app.Activity;
import android.content.Context;

import com.priviren.xcloud.constant.MountStatus;

final class DiskCheckThread extends Thread {
    private final ResultCallback callback;
    private final Context context;
    private final MountStatus status;

    DiskCheckThread(final MountStatus status, final Context context,
                           final ResultCallback callback) {
        super();

        this.status = status;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean connected;
        int errorCode;
        switch (status) {
            case STATUS_INIT_AND_CHECKING:
                // Only the checking state makes a native call; a return of 1 counts as connected
                // and any other value is passed on as the error code.
                errorCode = CorrespondenceHelper.connection.ConnectInfoRemote(8);
                connected = errorCode == 1;
                break;

            case STATUS_NOT_MOUNT:
                connected = false;
                // -99 marks a result decided without a native call.
                errorCode = -99;
                break;

            default:
                connected = true;
                errorCode = -99;
                break;
        }

        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new DiskCheckResultTask(this,
                    connected, errorCode));
        }

        // The callback runs on this worker thread, and for a non-Activity context it is the only
        // report.
        callback.onResult(connected);
    }
}
