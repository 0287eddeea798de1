/*
 * Reports TaskResult.FAILED to the callback when the router auth dialog is cancelled, for example
 * by the back key. A null callback means the cancel is ignored.
 */
package com.priviren.xcloud.services.impl;

import android.content.DialogInterface;

import com.priviren.xcloud.f.state.TaskResult;

/**
 * 认证对话框取消监听器
 */
final class AuthCancelListener implements DialogInterface.OnCancelListener {
    final RouterAuthManager owner;

    private final RouterResultCallback resultCallback;

    AuthCancelListener(RouterAuthManager manager, RouterResultCallback resultCallback) {
        this.owner = manager;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (resultCallback != null) {
            resultCallback.onResult(TaskResult.FAILED);
        }
    }
}
