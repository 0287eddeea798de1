/*
 * A TimerTask that, when its delay ends, calls the optional completion callback and then dismisses
 * the dialog if that dialog is still showing.
 */
package com.priviren.newwifijd.widget.expand;

import com.priviren.xcloud.callback.OnCompleteListener;

import java.util.TimerTask;

final class DismissTask extends TimerTask {

    final TimedDialog dialog;
    private final OnCompleteListener callback;


    DismissTask(final TimedDialog dialog, final OnCompleteListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // If the dialog has already been closed, nothing runs, and that includes the callback.
        if (this != null && this.dialog.isShowing()) {
            if (this.callback != null) {
                // The callback runs before the dismissal, on the Timer's own thread.
                this.callback.onComplete();
            }
            this.dialog.dismiss();
        }
    }

}
