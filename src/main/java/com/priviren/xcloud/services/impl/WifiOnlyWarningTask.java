/*
 * Runnable that shows a short toast from the transfer_warning_cant_transmit_as_wifi_only_on string
 * resource when run.
 */
package com.priviren.xcloud.services.impl;

import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class WifiOnlyWarningTask implements Runnable {

	@Override
	public void run() {
		ToastUtil.showResource(R.string.transfer_warning_cant_transmit_as_wifi_only_on, Toast.LENGTH_SHORT);
	}

}
