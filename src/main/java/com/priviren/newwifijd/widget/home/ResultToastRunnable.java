/*
 * Reports the end of a file operation run by RenameThread: reloads the current folder, closes the
 * progress dialog if shown, then picks a toast from the result.
 */
package com.priviren.newwifijd.widget.home;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.constant.FileOpResult;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class ResultToastRunnable implements Runnable {
	final RenameThread owner;
	private final FileOpResult result;

	ResultToastRunnable(RenameThread owner, FileOpResult result) {
		this.owner = owner;
		this.result = result;
	}

	public final void run() {
		owner.owner.owner.loadFileList(owner.owner.owner.currentFileObject);
		if (owner.owner.owner.progressDialog != null && owner.owner.owner.progressDialog.isShowing()) {
			owner.owner.owner.progressDialog.dismiss();
		}
		// Success, network error and existing target each have their own message; any other
		// result, null included, gets the generic failure message.
		if (result == FileOpResult.SUCCESS) {
			ToastUtil.showResource(R.string.toast_copyorcut_succeed, 0);
		} else if (result == FileOpResult.FAILED_NET_ERROR) {
			ToastUtil.showResource(R.string.toast_pairfailed, 0);
		} else if (result == FileOpResult.FAILED_TARGET_FILE_EXISTS) {
			ToastUtil.showResource(R.string.toast_target_file_exists, 0);
		} else {
			ToastUtil.showResource(R.string.toast_operation_failed, 0);
		}
	}
}
