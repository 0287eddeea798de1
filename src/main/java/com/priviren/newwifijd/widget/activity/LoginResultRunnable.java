/*
 * Maps each ConnectResult through a lazily built table to a case code, then picks the message,
 * whether to set the login flag and refresh the cached record, and which handler to call. The
 * numbers in this table must match LoginThread's own table, because showLoginResult switches on
 * that table for the same result.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.constant.ConnectResult;
import com.priviren.xcloud.util.RecordCacheManager;

/**
 * Turns a login result into a message and a saved user record on the UI thread. It then hands off
 * to LoginThread.showLoginResult or BindRouterActivity.showMessage.
 */
final class LoginResultRunnable implements Runnable {
    final LoginCallback callback;
    private final ConnectResult result;

    LoginResultRunnable(LoginCallback paramLoginCallback,
	    ConnectResult paramConnectResult) {
	this.callback = paramLoginCallback;
	this.result = paramConnectResult;
    }

    /**
     * Table indexed by ConnectResult ordinal; null until the first call builds it.
     */
    private static int[] loginResultCodes;

    /**
     * Each listed constant gets a fixed code from 1 to 11, and any slot never set stays 0, which
     * reaches the unknown-error message in run. Catching NoSuchFieldError keeps the table usable
     * if a constant is absent from the ConnectResult class present at runtime. The build is not
     * synchronized, so two threads could both build it, with the same contents.
     */
    private static int[] mapLoginResultCodes() {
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
	try {
	    // Example: FAILED_NO_FREE_TIME maps to 8, so the user is marked logged in but only a
	    // message is shown; FAILED_LOGGING and FAILED_OTHER map to 10 and 11, which have no case
	    // and fall through to the unknown-error message below.
	    switch (mapLoginResultCodes()[result.ordinal()]) {
	    case 1:
		String str2 = "";
		// The connected message names the current device, so it needs both a live connection and a
		// non-null device; otherwise the plain success text is used.
		if ((this.callback.loginThread.activity.appManager.isConnected())
			&& (this.callback.loginThread.activity.appManager
				.getCurConnectedDevice() != null))
		    str2 = this.callback.loginThread.activity.getString(
			    R.string.login_and_connect_success,
			    new Object[] { this.callback.loginThread.activity.appManager
				    .getCurConnectedDevice().getName() });
		else {
		    str2 = this.callback.loginThread.activity.getString(
			    R.string.login_success);
		}
		// A failed record update is only printed, so the result is still shown.
		try {
		    RecordCacheManager
			    .getInstance(
				    this.callback.loginThread.activity)
			    .updateRecord(
				    this.callback.loginThread.activity.appManager
					    .getDeviceSetting());
		} catch (Exception localException2) {
		    localException2.printStackTrace();
		}
		LoginThread.showLoginResult(this.callback.loginThread, str2,
			this.result);
		return;
	    // Success without a connection always uses the plain success text.
	    case 2:
		String str1 = this.callback.loginThread.activity
			.getString(R.string.login_success);
		try {
		    RecordCacheManager
			    .getInstance(
				    this.callback.loginThread.activity)
			    .updateRecord(
				    this.callback.loginThread.activity.appManager
					    .getDeviceSetting());
		} catch (Exception localException1) {
		    localException1.printStackTrace();
		}
		LoginThread.showLoginResult(this.callback.loginThread, str1,
			this.result);
		return;
	    case 3:
		try {
		    RecordCacheManager
			    .getInstance(
				    this.callback.loginThread.activity)
			    .updateRecord(
				    this.callback.loginThread.activity.appManager
					    .getDeviceSetting());
		} catch (Exception localException4) {
		    localException4.printStackTrace();
		}
		// An empty message makes showLoginResult skip the toast while it still navigates.
		LoginThread.showLoginResult(this.callback.loginThread, "",
			this.result);
		return;
	    // Codes 5, 6, 8 and 9 set the login flag before saving the record; if either call throws,
	    // the rest of that try is skipped but the result is still reported.
	    case 5:
		try {
		    this.callback.loginThread.activity.appManager
			    .setLogin(true);
		    RecordCacheManager
			    .getInstance(
				    this.callback.loginThread.activity)
			    .updateRecord(
				    this.callback.loginThread.activity.appManager
					    .getDeviceSetting());
		} catch (Exception localException5) {
		    localException5.printStackTrace();
		}
		String str5 = this.callback.loginThread.activity
			.getString(R.string.login_success);
		LoginThread.showLoginResult(this.callback.loginThread, str5,
			this.result);
		return;
	    case 6:
		try {
		    this.callback.loginThread.activity.appManager
			    .setLogin(true);
		    RecordCacheManager
			    .getInstance(
				    this.callback.loginThread.activity)
			    .updateRecord(
				    this.callback.loginThread.activity.appManager
					    .getDeviceSetting());
		} catch (Exception localException6) {
		    localException6.printStackTrace();
		}
		// Code 6 reports that the device could not be connected; codes 5 and 9 report plain
		// success.
		String str6 = this.callback.loginThread.activity
			.getString(R.string.login_success_faild_to_connect_device_tip);
		LoginThread.showLoginResult(this.callback.loginThread, str6,
			this.result);
		return;
	    // Code 8 logs the user in but reports through showMessage instead of navigating.
	    case 8:
		try {
		    this.callback.loginThread.activity.appManager
			    .setLogin(true);
		    RecordCacheManager
			    .getInstance(
				    this.callback.loginThread.activity)
			    .updateRecord(
				    this.callback.loginThread.activity.appManager
					    .getDeviceSetting());
		} catch (Exception localException8) {
		    localException8.printStackTrace();
		}
		BindRouterActivity.showMessage(
			this.callback.loginThread.activity, this.callback.loginThread.activity
				.getString(R.string.login_but_no_freetime));
		return;
	    case 9:
		try {
		    this.callback.loginThread.activity.appManager
			    .setLogin(true);
		    RecordCacheManager
			    .getInstance(
				    this.callback.loginThread.activity)
			    .updateRecord(
				    this.callback.loginThread.activity.appManager
					    .getDeviceSetting());
		} catch (Exception localException9) {
		    localException9.printStackTrace();
		}
		LoginThread.showLoginResult(this.callback.loginThread,
			this.callback.loginThread.activity
				.getString(R.string.login_success),
			this.result);
		return;
	    // Codes 7 and 4 neither set the login flag nor update the record.
	    case 7:
		BindRouterActivity.showMessage(this.callback.loginThread.activity,
			this.callback.loginThread.activity
				.getString(R.string.login_but_no_network));
		return;
	    case 4:
		BindRouterActivity.showMessage(this.callback.loginThread.activity, this.callback.loginThread.activity
			.getString(R.string.login_but_wrong_userorpassword));
		return;
	    }
	    // Reached by codes 10 and 11 and by any result whose slot is 0.
	    BindRouterActivity.showMessage(
		    this.callback.loginThread.activity, this.callback.loginThread.activity
			    .getString(R.string.login_but_unknow_error));
	} catch (Exception e) {
	    // Any exception while building the message or navigating is printed and swallowed here.
	    e.printStackTrace();
	}
    }
}
