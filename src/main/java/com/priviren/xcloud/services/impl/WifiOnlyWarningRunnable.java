/*
 * Shows, as a long toast, the warning that transfer cannot proceed because the Wi-Fi-only setting
 * is on.
 */
package com.priviren.xcloud.services.impl;

import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.ToastUtil;

/**
 * 仅WiFi传输警告Runnable
 */
final class WifiOnlyWarningRunnable implements Runnable {
    @Override
    public void run() {
        ToastUtil.showResource(R.string.transfer_warning_cant_transmit_as_wifi_only_on, Toast.LENGTH_LONG);
    }
}
