/*
 * Handles a tap on a row of a DialogBuilder list. It first dismisses the dialog when the builder's
 * cancelOnTouchOutside flag is true, then passes the row position to the builder's itemListener,
 * if one is set.
 */
package com.priviren.newwifijd.widget.expand;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {

    final DialogBuilder builder;
    private final TimedDialog dialog;

    ItemClickListener(final DialogBuilder builder, final TimedDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
     * .AdapterView, android.view.View, int, long)
     */
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The flag is read from the builder at tap time, so it reflects the builder's value when
        // the tap happens, not its value when create() ran.
        if (this.builder.cancelOnTouchOutside && this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        if (this.builder.itemListener != null) {
            // The row position is passed as the "which" argument. For example, tapping the third
            // row calls onClick(dialog, 2).
            this.builder.itemListener.onClick(this.dialog, position);
        }
    }

}
