/*
 * Receives the result of LoginThread2's login-and-connect call and posts a LoginResultRunnable2 to
 * the activity's UI thread. Once the thread's isActive flag is false, results are dropped.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.callback.ConnectCallback;
import com.priviren.xcloud.constant.ConnectResult;

final class LoginCallback2 implements ConnectCallback {
    final LoginThread2 loginThread;

    LoginCallback2(LoginThread2 loginThread2) {
        this.loginThread = loginThread2;
    }

    @Override
    public final void onConnectResult(ConnectResult status) {
        if (this.loginThread.isActive) {
            this.loginThread.activity.runOnUiThread(new LoginResultRunnable2(this, status));
        }
    }
}
