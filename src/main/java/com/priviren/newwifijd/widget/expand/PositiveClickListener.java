/*
 * Handles a click on a TimedDialog's positive button. It dismisses the dialog when the builder's
 * cancelOnTouchOutside flag is true, then calls the builder's positiveListener with
 * BUTTON_POSITIVE.
 */
package com.priviren.newwifijd.widget.expand;

import android.content.DialogInterface;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener {

    final DialogBuilder builder;
    private final TimedDialog dialog;

    PositiveClickListener(final DialogBuilder builder, final TimedDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        if (this.builder.cancelOnTouchOutside && this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // The dismissal happens first, so the listener receives a dialog that is already closing.
        this.builder.positiveListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
