/*
 * Handles a click on a PlainDialog's negative button. It dismisses the dialog when the builder's
 * cancelOnTouchOutside flag is true, then calls the builder's negativeListener with
 * BUTTON_NEGATIVE.
 */
package com.priviren.newwifijd.widget.expand;

import android.content.DialogInterface;
import android.view.View;

final class PlainNegativeListener implements View.OnClickListener {

    final PlainDialogBuilder builder;
    private final PlainDialog dialog;

    PlainNegativeListener(final PlainDialogBuilder builder, final PlainDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        if (this.builder.cancelOnTouchOutside && this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // PlainDialogBuilder attaches this handler only when negativeListener is non-null, so the
        // call has a target.
        this.builder.negativeListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
    }

}
