/*
 * Receives the connect result from the login call and, while the login thread's running flag is
 * true, posts a LoginResultRunnable to the activity's UI thread; otherwise the result is dropped.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.callback.ConnectCallback;
import com.priviren.xcloud.constant.ConnectResult;

final class LoginCallback implements ConnectCallback {
    final LoginThread loginThread;

    LoginCallback(LoginThread paramLoginThread) {
	this.loginThread = paramLoginThread;
    }

    @Override
    public final void onConnectResult(ConnectResult paramConnectResult) {
	if (this.loginThread.running)
	    this.loginThread.activity
		    .runOnUiThread(new LoginResultRunnable(this,
			    paramConnectResult));
    }
}
