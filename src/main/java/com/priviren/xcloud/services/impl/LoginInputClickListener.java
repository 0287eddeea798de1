/*
 * Reads the username and password fields of the login dialog when its button is clicked. Once both
 * are filled, it dismisses the dialog and passes them to RouterAuthManager.authenticate with the
 * stored callback and retry settings.
 */
package com.priviren.xcloud.services.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * 登录输入对话框点击监听器
 */
final class LoginInputClickListener implements DialogInterface.OnClickListener {
    final RouterAuthManager owner;

    private final EditText usernameInput;
    private final EditText passwordInput;
    private final Activity activity;
    private final RouterResultCallback resultCallback;
    private final int retryRouterTimes;
    private final int retryCount;
    private final int retryInterval;

    LoginInputClickListener(RouterAuthManager manager, EditText usernameInput, EditText passwordInput,
                            Activity activity, RouterResultCallback resultCallback,
                            int retryRouterTimes, int retryCount, int retryInterval) {
        this.owner = manager;
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
        this.activity = activity;
        this.resultCallback = resultCallback;
        this.retryRouterTimes = retryRouterTimes;
        this.retryCount = retryCount;
        this.retryInterval = retryInterval;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        // The username is checked first, so with both fields empty the focus goes to the username
        // field. While either field is empty, this listener does not dismiss the dialog and
        // nothing is authenticated.
        if (TextUtils.isEmpty(username)) {
            usernameInput.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            passwordInput.requestFocus();
        } else {
            // The dialog is dismissed before authenticate starts, and the three retry values are
            // passed on unchanged.
            dialog.dismiss();
            owner.authenticate(activity, username, password, resultCallback,
                    retryRouterTimes, retryCount, retryInterval);
        }
    }
}
