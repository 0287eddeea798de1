/*
 * Runnable that shows a short toast from the transfer_warning_consume_flow string resource when
 * run.
 */
package com.priviren.xcloud.services.impl;

import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class ConsumeFlowWarningTask implements Runnable {

	@Override
	public void run() {
		ToastUtil.showResource(R.string.transfer_warning_consume_flow, Toast.LENGTH_SHORT);
	}

}
