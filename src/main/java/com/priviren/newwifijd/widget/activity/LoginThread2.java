/*
 * Runs the sign-in off the UI thread. run() encrypts the password unless CryptUtil reports it
 * already encrypted, and reads the last login device key from the app manager. It passes the
 * username, password and key to CorrespondenceHelper.loginAndConnect with a LoginCallback2. That
 * callback feeds LoginResultRunnable2, which calls the static showResultAndNavigate here. The
 * isActive flag and progressDialog are read by those two classes.
 */
package com.priviren.newwifijd.widget.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.priviren.newwifijd.widget.expand.LoadingDialog;
import com.priviren.xcloud.constant.ConnectResult;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.util.CryptUtil;
import com.priviren.xcloud.widget.expand.ToastUtil;

import java.util.Iterator;

/**
 * Signs in and connects for the sign-in and the bind screens; the result closes the screen's
 * loading dialog and opens the next screen.
 */
final class LoginThread2 extends Thread {
    final BaseNewWiFiJDActivity activity;
    final LoadingDialog progressDialog;
    /**
     * LoginCallback2 checks this before posting a result. Setting it to false makes later results
     * ignored.
     */
    boolean isActive;
    private String password;
    private String username;

    public LoginThread2(BaseNewWiFiJDActivity activity2, LoadingDialog dialog, String str, String str2) {
        this.isActive = true;
        this.activity = activity2;
        this.progressDialog = dialog;
        this.username = str;
        this.password = str2;
    }

    static void showResultAndNavigate(LoginThread2 loginThread, String message, ConnectResult status) {
        // Empty or null messages skip the toast, which the SUCCESS_AND_CONNECTING case relies on.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showText(message, 1);
        }
        // Look for a MainActivity that is still running
        MainActivity mainActivity = null;
        // Finds the first MainActivity in the app manager's pending list that is not finishing, so
        // it can be reused instead of starting a new one.
        Iterator iterator = loginThread.activity.appManager.getPendingList().iterator();
        while (iterator.hasNext()) {
            Activity candidate = (Activity) iterator.next();
            if (candidate instanceof MainActivity && !candidate.isFinishing()) {
                mainActivity = (MainActivity) candidate;
                break;
            }
        }
        // With a live MainActivity, all other activities except MainActivity are finished and it
        // switches to home mode, whatever the status.
        if (mainActivity != null && !mainActivity.isFinishing()) {
            MainMode mode = MainMode.MODE_MAIN_HOME;
            LoginActivity.finishActivitiesExcept(MainActivity.class);
            mainActivity.setMode(mode);
        } else {
            // The SwitchRouterActivity intent, tagged comeFrom=login, is built up front but
            // started only for the five statuses grouped below.
            Intent intent = new Intent(loginThread.activity, SwitchRouterActivity.class);
            intent.putExtra("comeFrom", "login");
            switch (status) {
                case SUCCESS_AND_CONNECTED:
                    // Goes straight to MainActivity in home mode and finishes this screen only
                    // when logged in with a current device. Otherwise this status starts nothing.
                    if (loginThread.activity.appManager.isLogin() && loginThread.activity.appManager.getCurConnectedDevice() != null) {
                        Intent mainIntent = new Intent(loginThread.activity, MainActivity.class);
                        mainIntent.putExtra("showMode", "showHome");
                        loginThread.activity.startActivity(mainIntent);
                        loginThread.activity.finish();
                    }
                    break;
                case SUCCESS_NOT_CONNECTED:
                case SUCCESS_AND_CONNECTING:
                case FAILED_NO_DEVICE:
                case FAILED_CONNECT_DEVICE:
                case FAILED_MULTI_ONLINE_DEVICE:
                    loginThread.activity.startActivity(intent);
                    break;
                // Any other status opens no screen.
                default:
                    break;
            }
        }
    }

    @Override
    public final void run() {
        // Checking first keeps an already encrypted password from being encrypted a second time.
        if (!CryptUtil.isEncrypted(this.password)) {
            this.password = CryptUtil.encrypt(this.password);
        }
        String sessionKey = this.activity.appManager.getLastLoginDeviceKey();
        // The final argument is passed as false. The result comes back through a new
        // LoginCallback2 bound to this thread.
        CorrespondenceHelper.loginAndConnect(this.activity.getApplicationContext(), this.username, this.password, new LoginCallback2(this), sessionKey, false);
    }
}
