/*
 * UI-thread task that closes the disk-check loading dialog and, when no connection was found,
 * shows the no-disk toast.
 */
package com.priviren.xcloud.correspondence;

import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class DiskCheckDismissTask implements Runnable {
    private final boolean connected;

    DiskCheckDismissTask(final boolean connected) {
        this.connected = connected;
    }

    @Override
    public final void run() {
        // The field is cleared after dismissal so ShowDiskCheckTask can show a new loading dialog
        // later.
        if (CorrespondenceHelper.loadingDialog != null && CorrespondenceHelper.loadingDialog.isShowing()) {
            CorrespondenceHelper.loadingDialog.dismiss();
            CorrespondenceHelper.loadingDialog = null;
        }

        if (!connected) {
            ToastUtil.showResource(R.string.check_router_disk_no_disk_tip, Toast.LENGTH_SHORT);
        }
    }
}
