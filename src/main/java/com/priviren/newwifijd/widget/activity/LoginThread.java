/*
 * Runs the login off the UI thread and then routes the user once the result is known. run passes
 * the stored username and password, the last login device key and a LoginCallback to
 * CorrespondenceHelper.loginAndConnect; the callback posts LoginResultRunnable to the UI thread,
 * which calls showLoginResult. That method closes the dialog, shows any message, and either
 * returns to an open MainActivity or starts the next screen chosen from the result code.
 */
package com.priviren.newwifijd.widget.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.priviren.xcloud.constant.ConnectResult;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.widget.expand.ToastUtil;

import java.util.Iterator;

final class LoginThread extends Thread {
    final BindRouterActivity activity;
    /**
     * LoginCallback reads this flag; setting it to false makes later results go unshown.
     */
    boolean running = true;
    private String username;
    private String password;

    public LoginThread(BindRouterActivity paramBindRouterActivity,
	    String paramString1, String paramString2) {
	this.activity = paramBindRouterActivity;
	this.username = paramString1;
	this.password = paramString2;
    }

    /**
     * Must run on the UI thread, since it dismisses a dialog, shows a toast and starts activities.
     */
    static void showLoginResult(LoginThread paramLoginThread,
	    String paramString, ConnectResult paramConnectResult) {
	if ((paramLoginThread.activity.alertDialog != null)
		&& (paramLoginThread.activity.alertDialog.isShowing()))
	    paramLoginThread.activity.alertDialog.dismiss();
	if (!TextUtils.isEmpty(paramString))
	    ToastUtil.showText(paramString, Toast.LENGTH_LONG);
	// The first pending activity that is a MainActivity and not finishing is used; if one is
	// found, finishActivitiesExcept(MainActivity.class) is called and it switches to home mode,
	// whatever the result code.
	MainActivity localMainActivity = null;
	Iterator iterator = paramLoginThread.activity.appManager.getPendingList().iterator();
	while (iterator.hasNext()) {
		Activity openActivity = (Activity) iterator.next();
		if ((openActivity instanceof MainActivity) && (!openActivity.isFinishing())) {
			localMainActivity = (MainActivity) openActivity;
			break;
		}
	}
	if ((localMainActivity != null)
		&& (!localMainActivity.isFinishing())) {
	    MainMode localMainMode = MainMode.MODE_MAIN_HOME;
	    BindRouterActivity.finishActivitiesExcept(MainActivity.class);
	    localMainActivity.setMode(localMainMode);
	} else {
	    Intent localIntent = new Intent(paramLoginThread.activity,
		    SwitchRouterActivity.class);
	    localIntent.putExtra("comeFrom", "login");
	    // The codes come from LoginThread's own table. Example: SUCCESS_NOT_CONNECTED gives 2, so
	    // SwitchRouterActivity opens with comeFrom set to login and this activity finishes. Codes
	    // not listed leave the user on this screen.
	    switch (mapLoginResultCodes()[paramConnectResult.ordinal()]) {
	    case 1:
		// Code 1 goes to MainActivity's home view only with a live connection and a non-null
		// device; otherwise nothing is started and this activity stays open.
		if ((paramLoginThread.activity.appManager.isConnected())
			&& (paramLoginThread.activity.appManager
				.getCurConnectedDevice() != null)) {
		    Intent intent = new Intent(
			    paramLoginThread.activity,
			    MainActivity.class);
		    intent.putExtra("showMode", "showHome");
		    paramLoginThread.activity
			    .startActivity(intent);
		    paramLoginThread.activity.finish();
		}

		break;
	    case 2:
		paramLoginThread.activity.startActivity(localIntent);
		paramLoginThread.activity.finish();
		return;
	    case 3:
		paramLoginThread.activity.startActivity(localIntent);
		paramLoginThread.activity.finish();
		return;
	    case 5:
		paramLoginThread.activity.startActivity(localIntent);
		paramLoginThread.activity.finish();
		return;
	    case 6:
		paramLoginThread.activity.startActivity(localIntent);
		paramLoginThread.activity.finish();
		return;
	    case 9:
		paramLoginThread.activity.startActivity(localIntent);
		paramLoginThread.activity.finish();
		return;
	    }
	}
    }
    
    /**
     * Same lazily built table as in LoginResultRunnable; both must give each ConnectResult the
     * same code.
     */
    private static int[] loginResultCodes;

    /**
     * A slot never set stays 0, which no case in showLoginResult handles, so the user stays on the
     * current screen.
     */
    static int[] mapLoginResultCodes() {
	int[] localObject = loginResultCodes;
	if (localObject == null) {
	    localObject = new int[ConnectResult
		    .values().length];
	    try {
		((int[]) localObject)[ConnectResult.FAILED_CONNECT_DEVICE
			.ordinal()] = 6;
	    } catch (NoSuchFieldError localNoSuchFieldError9) {
	    }
	    try {
		((int[]) localObject)[ConnectResult.FAILED_LOGGING
			.ordinal()] = 10;
	    } catch (NoSuchFieldError localNoSuchFieldError10) {
	    }
	    try {
		((int[]) localObject)[ConnectResult.FAILED_MULTI_ONLINE_DEVICE
			.ordinal()] = 9;
	    } catch (NoSuchFieldError localNoSuchFieldError5) {
	    }
	    try {
		((int[]) localObject)[ConnectResult.FAILED_NET_ERROR
			.ordinal()] = 7;
	    } catch (NoSuchFieldError localNoSuchFieldError6) {
	    }
	    try {
		((int[]) localObject)[ConnectResult.FAILED_NO_DEVICE
			.ordinal()] = 5;
	    } catch (NoSuchFieldError localNoSuchFieldError7) {
	    }
	    try {
		((int[]) localObject)[ConnectResult.FAILED_NO_FREE_TIME
			.ordinal()] = 8;
	    } catch (NoSuchFieldError localNoSuchFieldError8) {
	    }
	    try {
		((int[]) localObject)[ConnectResult.FAILED_OTHER
			.ordinal()] = 11;
	    } catch (NoSuchFieldError localNoSuchFieldError11) {
	    }
	    try {
		((int[]) localObject)[ConnectResult.FAILED_USERNAME_PASSWORD_ERROR
			.ordinal()] = 4;
	    } catch (NoSuchFieldError localNoSuchFieldError2) {
	    }
	    try {
		((int[]) localObject)[ConnectResult.SUCCESS_AND_CONNECTED
			.ordinal()] = 1;
	    } catch (NoSuchFieldError localNoSuchFieldError12) {
	    }
	    try {
		((int[]) localObject)[ConnectResult.SUCCESS_AND_CONNECTING
			.ordinal()] = 3;
	    } catch (NoSuchFieldError localNoSuchFieldError4) {
	    }
	    try {
		((int[]) localObject)[ConnectResult.SUCCESS_NOT_CONNECTED
			.ordinal()] = 2;
	    } catch (NoSuchFieldError localNoSuchFieldError3) {
	    }
	    loginResultCodes = localObject;
	}
	return localObject;
    }

    @Override
    public final void run() {
	// The last login device key from appManager is passed as the client id; the result arrives
	// later through LoginCallback, not as a return value.
	String clientId = this.activity.appManager
		.getLastLoginDeviceKey();
	CorrespondenceHelper.loginAndConnect(this.activity.getApplicationContext(),
		this.username, this.password, new LoginCallback(this),
		clientId, false);
    }
}
