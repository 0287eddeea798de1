/*
 * Runs one router login off the UI thread and hands the TaskResult to a RouterAuthResultRunnable
 * on the activity's UI thread. Every other field is passed through unchanged, so the result
 * handler can save credentials, show tips or reopen the auth dialog with the same retry settings.
 */
package com.priviren.xcloud.services.impl;

import android.app.Activity;
import android.util.Log;

import com.priviren.xcloud.f.state.TaskResult;
import com.priviren.xcloud.model.Device;

/**
 * 路由器验证线程
 * 在后台线程中调用RouterService.login，结果交回UI线程处理
 */
final class RouterVerifyThread extends Thread {
    final RouterAuthManager owner;

    private final Device account;
    private final String username;
    private final String password;
    private final Activity activity;
    private final RouterResultCallback resultCallback;
    private final boolean rememberPassword;
    private final boolean showErrorTip;
    private final boolean showAuthTip;
    private final int retryRouterTimes;
    private final int retryCount;
    private final int retryInterval;

    RouterVerifyThread(RouterAuthManager manager, Device account, String username, String password,
                       Activity activity, RouterResultCallback resultCallback, boolean rememberPassword,
                       boolean showErrorTip, boolean showAuthTip, int retryRouterTimes,
                       int retryCount, int retryInterval) {
        this.owner = manager;
        this.account = account;
        this.username = username;
        this.password = password;
        this.activity = activity;
        this.resultCallback = resultCallback;
        this.rememberPassword = rememberPassword;
        this.showErrorTip = showErrorTip;
        this.showAuthTip = showAuthTip;
        this.retryRouterTimes = retryRouterTimes;
        this.retryCount = retryCount;
        this.retryInterval = retryInterval;
    }

    @Override
    public void run() {
        // Only the key and username are logged, not the password.
        Log.d("Verify", "Key:" + account.getKey() + ",Username:" + username);
        // The login call runs on this thread, so the UI thread is not held while it waits for the
        // router.
        TaskResult responseType = RouterService.getInstance(activity).login(account.getKey(), username, password);
        // runOnUiThread is needed because the result handler dismisses dialogs and shows toasts.
        activity.runOnUiThread(new RouterAuthResultRunnable(this, responseType, resultCallback, rememberPassword,
                activity, account, username, password, showErrorTip, showAuthTip,
                retryRouterTimes, retryCount, retryInterval));
    }
}
