/*
 * Handles one login-and-connect result on the UI thread. It first closes the thread's loading
 * dialog, then branches on the ConnectResult. Most outcomes refresh the cached record of the
 * device setting through RecordCacheManager and then call LoginThread2.showResultAndNavigate. Bad
 * credentials and network errors only show a toast. The no-device, connect-failure, no-free-time
 * and multi-online cases mark the app manager as logged in before caching. Each cache update has
 * its own try/catch, so a failure there still lets the toast or navigation run, and an outer catch
 * swallows anything else.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.constant.ConnectResult;
import com.priviren.xcloud.util.RecordCacheManager;

final class LoginResultRunnable2 implements Runnable {
    final LoginCallback2 callback;
    private final ConnectResult status;

    LoginResultRunnable2(LoginCallback2 loginCallback2, ConnectResult connectResult) {
        this.callback = loginCallback2;
        this.status = connectResult;
    }

    @Override
    public final void run() {
        try {
            String message;
            // The dialog closes before the switch, so it also goes away on the toast-only results.
            if (this.callback.loginThread.progressDialog != null && this.callback.loginThread.progressDialog.isShowing()) {
                this.callback.loginThread.progressDialog.dismiss();
            }
            switch (this.status) {
                case SUCCESS_AND_CONNECTED:
                    // The device-name message is used only when logged in with a current device.
                    // Otherwise it falls back to resource 2131296434, the message shared by
                    // several other branches.
                    message = this.callback.loginThread.activity.appManager.isLogin() && this.callback.loginThread.activity.appManager.getCurConnectedDevice() != null
                            ? this.callback.loginThread.activity.getString(2131296435, this.callback.loginThread.activity.appManager.getCurConnectedDevice().getName())
                            : this.callback.loginThread.activity.getString(2131296434);
                    try {
                        RecordCacheManager.getInstance(this.callback.loginThread.activity).updateRecord(this.callback.loginThread.activity.appManager.getDeviceSetting());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LoginThread2.showResultAndNavigate(this.callback.loginThread, message, this.status);
                    break;
                case SUCCESS_NOT_CONNECTED:
                    message = this.callback.loginThread.activity.getString(2131296434);
                    try {
                        RecordCacheManager.getInstance(this.callback.loginThread.activity).updateRecord(this.callback.loginThread.activity.appManager.getDeviceSetting());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LoginThread2.showResultAndNavigate(this.callback.loginThread, message, this.status);
                    break;
                case SUCCESS_AND_CONNECTING:
                    try {
                        RecordCacheManager.getInstance(this.callback.loginThread.activity).updateRecord(this.callback.loginThread.activity.appManager.getDeviceSetting());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An empty message makes showResultAndNavigate skip its toast and only
                    // navigate.
                    LoginThread2.showResultAndNavigate(this.callback.loginThread, "", this.status);
                    break;
                case FAILED_USERNAME_PASSWORD_ERROR:
                    // Shows a toast only: there is no login flag, no cache update and no
                    // navigation, so the current screen stays.
                    LoginActivity.showToast(this.callback.loginThread.activity.getString(2131296438));
                    break;
                case FAILED_NO_DEVICE:
                    try {
                        // setLogin(true) runs before updateRecord, so the flag is already set if
                        // the cache update throws.
                        this.callback.loginThread.activity.appManager.setLogin(true);
                        RecordCacheManager.getInstance(this.callback.loginThread.activity).updateRecord(this.callback.loginThread.activity.appManager.getDeviceSetting());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    message = this.callback.loginThread.activity.getString(2131296434);
                    LoginThread2.showResultAndNavigate(this.callback.loginThread, message, this.status);
                    break;
                case FAILED_CONNECT_DEVICE:
                    try {
                        this.callback.loginThread.activity.appManager.setLogin(true);
                        RecordCacheManager.getInstance(this.callback.loginThread.activity).updateRecord(this.callback.loginThread.activity.appManager.getDeviceSetting());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    message = this.callback.loginThread.activity.getString(2131296439);
                    LoginThread2.showResultAndNavigate(this.callback.loginThread, message, this.status);
                    break;
                case FAILED_NET_ERROR:
                    LoginActivity.showToast(this.callback.loginThread.activity.getString(2131296441));
                    break;
                case FAILED_NO_FREE_TIME:
                    try {
                        this.callback.loginThread.activity.appManager.setLogin(true);
                        RecordCacheManager.getInstance(this.callback.loginThread.activity).updateRecord(this.callback.loginThread.activity.appManager.getDeviceSetting());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This case sets the login flag and caches like the navigating cases, but then
                    // only shows a toast and opens no screen.
                    LoginActivity.showToast(this.callback.loginThread.activity.getString(2131296440));
                    break;
                case FAILED_MULTI_ONLINE_DEVICE:
                    try {
                        this.callback.loginThread.activity.appManager.setLogin(true);
                        RecordCacheManager.getInstance(this.callback.loginThread.activity).updateRecord(this.callback.loginThread.activity.appManager.getDeviceSetting());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LoginThread2.showResultAndNavigate(this.callback.loginThread, this.callback.loginThread.activity.getString(2131296434), this.status);
                    break;
                default:
                    // Any status not listed shows the same toast as FAILED_NET_ERROR.
                    LoginActivity.showToast(this.callback.loginThread.activity.getString(2131296441));
                    break;
            }
        } catch (Exception e) {
            // Exceptions from the message lookups or navigation are printed here instead of
            // propagating on the UI thread.
            e.printStackTrace();
        }
    }
}
