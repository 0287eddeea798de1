/*
 * Shows the consume-flow transfer warning as a short toast each time run is called.
 */
package com.priviren.xcloud.services.impl;

import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.ToastUtil;

/**
 * 传输流量警告Runnable
 */
final class TransferFlowWarningRunnable implements Runnable {
    @Override
    public void run() {
        ToastUtil.showResource(R.string.transfer_warning_consume_flow, Toast.LENGTH_SHORT);
    }
}
