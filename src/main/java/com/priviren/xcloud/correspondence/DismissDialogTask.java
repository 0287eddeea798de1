/*
 * Closes the reconnect prompt held in the shared customDialog field if it is showing, clears the
 * field, and ignores any exception raised while doing so.
 */
package com.priviren.xcloud.correspondence;

final class DismissDialogTask implements Runnable {
    @Override
    public final void run() {
        try {
            if (CorrespondenceHelper.customDialog != null && CorrespondenceHelper.customDialog.isShowing()) {
                CorrespondenceHelper.customDialog.dismiss();
                CorrespondenceHelper.customDialog = null;
            }
        } catch (Exception e) {
        }
    }
}
