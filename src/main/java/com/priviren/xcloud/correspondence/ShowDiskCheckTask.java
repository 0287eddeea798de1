/*
 * UI-thread task that shows the disk-check loading dialog and stores it in the shared
 * loadingDialog field, unless one is already showing.
 */
package com.priviren.xcloud.correspondence;

import android.content.Context;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.ProgressDialog2;

final class ShowDiskCheckTask implements Runnable {
    private final Context context;
    private final boolean enabled;

    ShowDiskCheckTask(final Context context) {
        // Always true here, so the only guard in run is an already showing dialog.
        this.enabled = true;
        this.context = context;
    }

    @Override
    public final void run() {
        if (!enabled || (CorrespondenceHelper.loadingDialog != null && CorrespondenceHelper.loadingDialog.isShowing())) {
            return;
        }

        CorrespondenceHelper.loadingDialog = ProgressDialog2.show(context, R.string.check_router_disk_tip);
    }
}
