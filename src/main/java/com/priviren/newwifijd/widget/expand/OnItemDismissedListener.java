/*
 * Callback that receives a row's list position once its dismissal has finished.
 */
package com.priviren.newwifijd.widget.expand;

public interface OnItemDismissedListener {
    void onDismissed(int position);
}
