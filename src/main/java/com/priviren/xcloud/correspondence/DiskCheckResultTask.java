/*
 * UI-thread follow-up to DiskCheckThread that closes the disk-check loading dialog and picks a
 * toast from the connection flag and error code.
 */
package com.priviren.xcloud.correspondence;

import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class DiskCheckResultTask implements Runnable {
    DiskCheckResultTask(final DiskCheckThread diskCheckThread,
                               final boolean connected, final int errorCode) {
        this.connected = connected;
        this.code = errorCode;
    }

    private final boolean connected;
    private final int code;

    @Override
    public final void run() {
        if (CorrespondenceHelper.loadingDialog != null && CorrespondenceHelper.loadingDialog.isShowing()) {
            CorrespondenceHelper.loadingDialog.dismiss();
            CorrespondenceHelper.loadingDialog = null;
        }

        // Connected results show nothing. For a failure, -1 gives the timeout toast, 1 gives none,
        // and any other code, such as the -99 used for an unmounted disk, gives the no-disk toast.
        if (!connected) {
            if (code == -1) {
                ToastUtil.showResource(R.string.global_network_timeout, Toast.LENGTH_SHORT);
            } else if (code != 1){
                ToastUtil.showResource(R.string.check_router_disk_no_disk_tip,
                        Toast.LENGTH_SHORT);
            }
        }
    }
}
