/*
 * A Dialog themed with DialogStyle that can close itself after a fixed delay. showTimed shows the
 * dialog and schedules a DismissTask on a Timer for 15 seconds later. dismiss() cancels and drops
 * that Timer, so a timeout that is still pending never fires after an earlier close. getButton
 * looks up the two buttons of the common_dialog layout by their button constants.
 */
package com.priviren.newwifijd.widget.expand;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.callback.OnCompleteListener;

import java.util.Timer;

public final class TimedDialog extends Dialog implements DialogInterface {

    /**
     * Created on the first showTimed and set back to null on dismiss. A cancelled Timer cannot
     * take new tasks, so a new one is made for the next timed show.
     */
    Timer timer;


    public TimedDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    /**
     * BUTTON_NEGATIVE maps to Button_Two and BUTTON_POSITIVE to Button_One. Any other value, or a
     * layout without those views, gives null.
     */
    public final Button getButton(final int whichButton) {
        Button b = null;
        switch (whichButton) {
        case DialogInterface.BUTTON_NEGATIVE:
            b = (Button) findViewById(R.id.Button_Two);
            break;
        case DialogInterface.BUTTON_POSITIVE:
            b = (Button) findViewById(R.id.Button_One);
            break;
        }
        return b;
    }


    @Override
    public void dismiss() {
        if (this.timer != null) {
            // Cancelling the timer drops the pending DismissTask, so its callback does not run
            // after a manual close.
            this.timer.cancel();
            this.timer = null;
        }
        super.dismiss();
    }

    /**
     * Shows the dialog immediately and arranges for it to close 15 seconds later, calling the
     * optional callback first if the dialog is still showing then.
     */
    public final void showTimed(final OnCompleteListener callback) {
        super.show();
        if (this.timer == null) {
            this.timer = new Timer();
        }
        // Calling showTimed again before a dismiss adds another task to the same timer, so the
        // earliest pending timeout closes the dialog.
        this.timer.schedule(new DismissTask(this, callback), 15000L);
    }
}
