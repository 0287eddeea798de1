/*
 * Runs on the UI thread once polling ends: reports failed items from the last status read, then
 * reloads the current folder and closes the upload dialog.
 */
package com.priviren.newwifijd.widget.home;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.response.FileOperateError;
import com.priviren.xcloud.util.FileUtils;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class TaskProgressRunnable implements Runnable {
	final CheckTaskRunnable owner;

	TaskProgressRunnable(CheckTaskRunnable owner) {
		this.owner = owner;
	}

	public final void run() {
		if (owner.owner.owner.fileManager != null) {
			// Failed items are the total less the successes; 5 items with 3 successes gives 2,
			// which takes the count toast with second argument 1 instead of 0.
			int i = owner.owner.owner.fileManager.getCount()
					- owner.owner.owner.fileManager.getSuccessCount();
			if (i > 0) {
				String str;
				// With a single failure, the first error entry gives the file name, and its error
				// type picks the message.
				if (i == 1) {
					FileOperateError error = (FileOperateError) owner.owner.owner.fileManager
							.getErrorList().get(0);
					str = FileUtils.getFileName(error.getFile().toString());
					switch (error.getErrorType()) {
					case TYPE_FAILED_CANT_DELETE:
						ToastUtil.showText(owner.owner.owner
								.getString(R.string.toast_this_folder_can_not_be_delete, str), 0);
						break;
					case TYPE_FAILED_DEST_FILE_NOT_EXISTS:
						ToastUtil.showText(owner.owner.owner
								.getString(R.string.toast_this_folder_not_exsit, str), 0);
						break;
					default:
						ToastUtil.showResource(2131296489, 0);
					}
				} else {
					ToastUtil.showText(owner.owner.owner
							.getString(R.string.toast_failed_opreration, Integer.valueOf(i)), 1);
				}
			}
		}
		// The reload and dialog close run whether or not a status was read.
		owner.owner.owner.loadFileList(owner.owner.owner.currentFileObject);
		if ((owner.owner.owner.uploadDialog != null)
				&& (owner.owner.owner.uploadDialog.isShowing())) {
			owner.owner.owner.uploadDialog.dismiss();
		}
	}
}
