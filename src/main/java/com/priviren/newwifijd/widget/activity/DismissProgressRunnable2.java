/*
 * Runs on the UI thread after an avatar upload. It closes the image cut-out screen's progress
 * dialog, but only when one exists and is still showing.
 */
package com.priviren.newwifijd.widget.activity;

final class DismissProgressRunnable2 implements Runnable {
    final UploadImageRunnable uploadTask;

    DismissProgressRunnable2(UploadImageRunnable uploadImageRunnable) {
        this.uploadTask = uploadImageRunnable;
    }

    @Override
    public final void run() {
        if (this.uploadTask.activity.progressDialog != null && this.uploadTask.activity.progressDialog.isShowing()) {
            this.uploadTask.activity.progressDialog.dismiss();
        }
    }
}
