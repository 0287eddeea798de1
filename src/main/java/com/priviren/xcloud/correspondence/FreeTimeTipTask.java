/*
 * UI-thread task that shows a cancelable dialog stating the user's free time, then reports true to
 * the callback whether the user confirms or cancels.
 */
package com.priviren.xcloud.correspondence;

import android.app.Activity;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.CustomDialog;
import com.priviren.xcloud.widget.expand.DialogBuilder;

final class FreeTimeTipTask implements Runnable {

    private final Activity activity;
    private final long freeTime;
    private final ResultCallback callback;

    FreeTimeTipTask(final Activity activity, final long freeTime, final ResultCallback callback) {
        this.activity = activity;
        this.freeTime = freeTime;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // freeTime fills the format argument of the tip string resource.
        String message = activity.getString(R.string.pay_free_time_tip, freeTime);

        CustomDialog dialog = new DialogBuilder(activity)
                .setTitle(R.string.dialog_title)
                .setMessage(message)
                .setNegativeButton(R.string.global_confirm, new FreeTimeConfirmListener(this, callback))
                .create();

        // Cancelable so the user can back out; that path still reaches the callback through
        // FreeTimeCancelListener.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new FreeTimeCancelListener(this, callback));

        // CorrespondenceHelper is told about the tip before the dialog appears.
        CorrespondenceHelper.onFreeTimeTip();

        dialog.show();
    }
}
