/*
 * On any button of the auth-failed dialog, dismisses the dialog and then reports
 * TaskResult.FAILED_AUTHENTICATION to the callback. The which argument is not read, so every
 * button acts the same, and with a null callback the click only dismisses.
 */
package com.priviren.xcloud.services.impl;

import android.content.DialogInterface;

import com.priviren.xcloud.f.state.TaskResult;

/**
 * 认证失败对话框点击监听器
 */
final class AuthFailedClickListener implements DialogInterface.OnClickListener {
    final RouterAuthManager owner;

    private final RouterResultCallback resultCallback;

    AuthFailedClickListener(RouterAuthManager manager, RouterResultCallback resultCallback) {
        this.owner = manager;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (resultCallback != null) {
            resultCallback.onResult(TaskResult.FAILED_AUTHENTICATION);
        }
    }
}
