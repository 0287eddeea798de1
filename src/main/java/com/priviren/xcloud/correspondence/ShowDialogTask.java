/*
 * UI-thread task that builds and shows the reconnect prompt, stored in
 * CorrespondenceHelper.customDialog. It skips this when a prompt is already showing for the
 * session's current activity, or when the session is connected or changing state. Cancel closes
 * the prompt with no extra work, confirm hands off to ReconnectClickListener, and cancel or
 * dismiss clears the shared field. If the dialog may not be shown, the field is reset to null so
 * no unshown dialog stays referenced.
 */
package com.priviren.xcloud.correspondence;

import android.app.Activity;
import android.view.Gravity;
import android.view.WindowManager;

import com.priviren.xcloud.R;
import com.priviren.xcloud.model.AuthType;
import com.priviren.xcloud.widget.expand.DialogBuilder;

final class ShowDialogTask implements Runnable {
    private final Activity activity;
    private final String address;
    private final String message;

    ShowDialogTask(Activity activity, final String message, final String address) {
        this.activity = activity;
        this.message = message;
        this.address = address;
    }

    @Override
    public final void run() {
        // Skip only when the showing prompt belongs to the current activity; a prompt left on
        // another activity does not block building a new one.
        if (CorrespondenceHelper.customDialog != null && CorrespondenceHelper.customDialog.isShowing()
                && activity == CorrespondenceHelper.appSession.getActivity()) {
            return;
        }

        if (CorrespondenceHelper.appSession.isConnected() || CorrespondenceHelper.appSession.isConnecting()
                || CorrespondenceHelper.appSession.isReconnecting() || CorrespondenceHelper.appSession.isDisconnecting()) {
            return;
        }

        CorrespondenceHelper.customDialog = new DialogBuilder(activity)
                .setTitle(R.string.dialog_title)
                .setMessage(message)
                .setNegativeButton(R.string.global_cancel, new CancelClickListener(this))
                .setPositiveButton(R.string.global_confirm,
                        new ReconnectClickListener(this, address, activity))
                .create();
        CorrespondenceHelper.customDialog.setCancelable(true);
        CorrespondenceHelper.customDialog.setOnCancelListener(new DialogCancelListener(this));
        CorrespondenceHelper.customDialog.setOnDismissListener(new DialogDismissListener(this));

        if (activity != null && !activity.isFinishing()) {
            CorrespondenceHelper.customDialog.setOwnerActivity(activity);

            AuthType authType = CorrespondenceHelper.appSession.getAuthType();
            // Shown for any auth type other than TYPE_AUTHENTICATION, or for a guest whatever the
            // type.
            if ((authType != AuthType.TYPE_AUTHENTICATION)
                    || CorrespondenceHelper.appSession.isGuest()) {
                CorrespondenceHelper.customDialog.show();

                // For this one activity the dialog is centred and sized to 90% of screen width;
                // for example, 1080 px gives (int)(1080 * 0.9) = 972 px.
                if ("com.priviren.newwifijd.widget.activity.SohuVideoActivity"
                        .equals(CorrespondenceHelper.appSession.getCurrentActivityName())) {
                    CorrespondenceHelper.customDialog.getWindow().setGravity(Gravity.CENTER);
                    CorrespondenceHelper.customDialog.getWindow().setLayout(
                            (int) (CorrespondenceHelper.appSession.getScreenWidth() * 0.9),
                            WindowManager.LayoutParams.WRAP_CONTENT);
                }
                return;
            }
        }

        // Reached when the activity is null or finishing, or when the auth check fails.
        CorrespondenceHelper.customDialog = null;
    }
}
