/*
 * Handles, on the UI thread, the TaskResult of one router login made by RouterVerifyThread. It
 * first dismisses the owner's loading dialog, then acts by result. Success reports to the callback
 * and can save the credentials on the device record. An authentication failure shows an error
 * toast and the auth dialog as the two flags allow. Any other result is reported and followed by a
 * generic failure toast. Every value it uses is copied from the verify thread when it is built.
 */
package com.priviren.xcloud.services.impl;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.config.ConfigKeys;
import com.priviren.xcloud.database.PcDeviceDao;
import com.priviren.xcloud.f.state.TaskResult;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.widget.expand.ToastUtil;

/**
 * 路由器验证结果处理Runnable（在UI线程中执行）
 */
final class RouterAuthResultRunnable implements Runnable {
    final RouterVerifyThread owner;

    private final TaskResult result;
    private final RouterResultCallback resultCallback;
    private final boolean rememberPassword;
    private final Activity activity;
    private final Device account;
    private final String username;
    private final String password;
    private final boolean showErrorTip;
    private final boolean showAuthTip;
    private final int retryRouterTimes;
    private final int retryCount;
    private final int retryInterval;

    RouterAuthResultRunnable(RouterVerifyThread thread, TaskResult responseType,
                             RouterResultCallback resultCallback, boolean rememberPassword,
                             Activity activity, Device account, String username, String password,
                             boolean showErrorTip, boolean showAuthTip, int retryRouterTimes,
                             int retryCount, int retryInterval) {
        this.owner = thread;
        this.result = responseType;
        this.resultCallback = resultCallback;
        this.rememberPassword = rememberPassword;
        this.activity = activity;
        this.account = account;
        this.username = username;
        this.password = password;
        this.showErrorTip = showErrorTip;
        this.showAuthTip = showAuthTip;
        this.retryRouterTimes = retryRouterTimes;
        this.retryCount = retryCount;
        this.retryInterval = retryInterval;
    }

    @Override
    public void run() {
        // owner.owner reaches the RouterAuthManager through the verify thread that created this
        // runnable.
        if (owner.owner.loadingDialog != null && owner.owner.loadingDialog.isShowing()) {
            owner.owner.loadingDialog.dismiss();
        }
        Logger.debug("认证路由器responseType：" + result);
        switch (result) {
            case SUCCESS:// 验证成功
                if (resultCallback != null) {
                    resultCallback.onResult(result);
                }
                // The static instance may be null, so its loading state is cleared only when it is
                // present.
                if (RouterAuthManager.instance != null) {
                    RouterAuthManager.dismissLoading(RouterAuthManager.instance);
                }
                // 如果选择记住密码
                if (rememberPassword) {
                    // The username and password are set on the account before saving. An existing
                    // key updates the stored row; otherwise a new one is inserted. Any exception
                    // is dropped, and close runs in finally only when the dao was created.
                    PcDeviceDao dao = null;
                    try {
                        dao = new PcDeviceDao(activity);
                        account.setDeviceUserName(username);
                        account.setDevicePassword(password);
                        if (dao.existsByKey(account.getKey())) {
                            dao.updateDevice(account);
                        } else {
                            dao.insertDevice(account);
                        }
                    } catch (Exception e) {
                        // 保存失败时忽略
                    } finally {
                        if (dao != null) {
                            dao.close();
                        }
                    }
                }
                break;
            case FAILED_AUTHENTICATION: // 验证失败
                Log.d("Verify", "路由器验证失败");
                // Credentials equal to the user root and ConfigKeys.keyValue get the
                // default-credentials tip, and any others get the general error tip. Either tip is
                // shown only when showErrorTip is set.
                if ("root".equals(username) && ConfigKeys.keyValue.equals(password)) {
                    if (showErrorTip) {
                        ToastUtil.showResource(R.string.router_manager_authentication_default_error_tip, Toast.LENGTH_SHORT);
                    }
                    // Asks the user for the credentials in the router auth dialog, whose layout and
                    // field ids are passed on.
                    if (showAuthTip) {
                        owner.owner.showAuthDialog(activity, resultCallback,
                                retryRouterTimes, retryCount, retryInterval);
                    }
                } else {
                    if (showErrorTip) {
                        ToastUtil.showResource(R.string.router_manager_authentication_error_tip, Toast.LENGTH_SHORT);
                    }
                    if (showAuthTip) {
                        owner.owner.showAuthDialog(activity, resultCallback, retryRouterTimes,
                                retryCount, retryInterval);
                    }
                }
                // When the auth dialog was shown, the callback was handed to showAuthDialog, so it
                // is not called here. Without the dialog, the failure goes to the callback at
                // once.
                if (showAuthTip || resultCallback == null) {
                    return;
                }
                resultCallback.onResult(result);
                return;
            default: // 其它错误
                // Other results, such as a plain failure, reach the callback first, and then a
                // short failure toast is shown.
                if (resultCallback != null) {
                    resultCallback.onResult(result);
                }
                ToastUtil.showResource(R.string.router_manager_authentication_failed_tip, Toast.LENGTH_SHORT);
                break;
        }
    }
}
