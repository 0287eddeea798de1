/*
 * OnCompleteListener for router authentication that shows the network-timeout message as a short
 * toast whenever onComplete fires. It takes no result and does nothing else.
 */
package com.priviren.xcloud.services.impl;

import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.callback.OnCompleteListener;
import com.priviren.xcloud.widget.expand.ToastUtil;

/**
 * 网络超时时弹出提示的回调
 */
final class RouterAuthToastCallback implements OnCompleteListener {
    final RouterAuthManager owner;

    RouterAuthToastCallback(RouterAuthManager manager) {
        this.owner = manager;
    }

    @Override
    public void onComplete() {
        ToastUtil.showResource(R.string.global_network_timeout, Toast.LENGTH_SHORT);
    }
}
