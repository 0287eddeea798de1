/*
 * Posted to the UI thread when the task service reports no space: shows the no-space toast, then
 * closes the fragment's upload dialog if it is showing.
 */
package com.priviren.newwifijd.widget.home;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class NoSpaceToastRunnable implements Runnable {
	final CheckTaskRunnable owner;

	NoSpaceToastRunnable(CheckTaskRunnable owner) {
		this.owner = owner;
	}

	public final void run() {
		ToastUtil.showResource(R.string.action_no_space, 0);
		if ((owner.owner.owner.uploadDialog != null)
				&& (owner.owner.owner.uploadDialog.isShowing())) {
			owner.owner.owner.uploadDialog.dismiss();
		}
	}
}
