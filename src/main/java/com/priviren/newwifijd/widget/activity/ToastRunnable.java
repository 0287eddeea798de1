/*
 * Runs on the UI thread to show a short toast with the given message. It first closes the image
 * cut-out screen's progress dialog if that dialog is showing. dismissDialog is a final true, so
 * only the dialog's own state decides the dismissal.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.widget.expand.ToastUtil;

final class ToastRunnable implements Runnable {
    final ImageCutOutActivity activity;
    private final boolean dismissDialog = true;
    private final String message;

    ToastRunnable(ImageCutOutActivity imageCutOutActivity, String str) {
        this.activity = imageCutOutActivity;
        this.message = str;
    }

    @Override
    public final void run() {
        if (this.dismissDialog && this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        ToastUtil.showText(this.message, 0);
    }
}
