package com.priviren.xcloud.correspondence;

final class DismissDialogTask implements Runnable {
    @Override
    public final void run() {
        try {
            if (CorrespondenceHelper.loadingDialog != null && CorrespondenceHelper.loadingDialog.isShowing()) {
                CorrespondenceHelper.loadingDialog.dismiss();
                CorrespondenceHelper.loadingDialog = null;
            }
        } catch (Exception e) {
        }
    }
}
