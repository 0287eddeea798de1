/*
 * Runnable that shows a long toast with the not-enough-space transfer warning; it behaves the same
 * as NoSpaceToastTask.
 */
package com.priviren.xcloud.services.impl;

import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class NoSpaceToastRetryTask implements Runnable {

	@Override
	public void run() {
		ToastUtil.showResource(R.string.transfer_warning_no_enough_space, Toast.LENGTH_LONG);
	}

}
