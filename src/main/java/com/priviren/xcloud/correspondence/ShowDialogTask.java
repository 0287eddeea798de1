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
        if (CorrespondenceHelper.loadingDialog != null && CorrespondenceHelper.loadingDialog.isShowing()
                && activity == CorrespondenceHelper.appState.getCurrentActivity()) {
            return;
        }

        if (CorrespondenceHelper.appState.isConnected() || CorrespondenceHelper.appState.isConnecting()
                || CorrespondenceHelper.appState.isReconnecting() || CorrespondenceHelper.appState.isDisconnecting()) {
            return;
        }

        CorrespondenceHelper.loadingDialog = new DialogBuilder(activity)
                .setTitle(R.string.dialog_title)
                .setMessage(message)
                .setNegativeButton(R.string.global_cancel, new CancelClickListener(this))
                .setPositiveButton(R.string.global_confirm,
                        new ReconnectClickListener(this, address, activity))
                .create();
        CorrespondenceHelper.loadingDialog.setCancelable(true);
        CorrespondenceHelper.loadingDialog.setOnCancelListener(new DialogCancelListener(this));
        CorrespondenceHelper.loadingDialog.setOnDismissListener(new DialogDismissListener(this));

        if (activity != null && !activity.isFinishing()) {
            CorrespondenceHelper.loadingDialog.setOwnerActivity(activity);

            AuthType authType = CorrespondenceHelper.appState.getAuthType();
            if ((authType != AuthType.TYPE_AUTHENTICATION)
                    || CorrespondenceHelper.appState.isGuestAllowed()) {
                CorrespondenceHelper.loadingDialog.show();

                if ("com.priviren.newwifijd.widget.activity.SohuVideoActivity"
                        .equals(CorrespondenceHelper.appState.getActivityName())) {
                    CorrespondenceHelper.loadingDialog.getWindow().setGravity(Gravity.CENTER);
                    CorrespondenceHelper.loadingDialog.getWindow().setLayout(
                            (int) (CorrespondenceHelper.appState.getScreenWidth() * 0.9),
                            WindowManager.LayoutParams.WRAP_CONTENT);
                }
                return;
            }
        }

        CorrespondenceHelper.loadingDialog = null;
    }
}
