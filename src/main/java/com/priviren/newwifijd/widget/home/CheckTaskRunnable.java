package com.priviren.newwifijd.widget.home;

import com.priviren.xcloud.constant.OperationResult;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.model.RemoteFile;
import com.priviren.xcloud.response.CreateAsynFileOperateResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Background job. It sends the selected paths as one asynchronous file operation, polls its status
 * until it ends, then passes the outcome to the UI thread.
 */
final class CheckTaskRunnable implements Runnable {
	final StartTaskClickListener owner;
	private final List<RemoteFile> selectedFiles = new ArrayList();

	CheckTaskRunnable(StartTaskClickListener owner) {
		this.owner = owner;
		// The selection is copied here, on the UI thread, before StartTaskClickListener leaves
		// select mode, which unchecks every file.
		selectedFiles.addAll(owner.owner.listAdapter.getSelectedFiles());
	}

	public final void run() {
		List paths = new ArrayList();
		Iterator iterator = selectedFiles.iterator();
		while (iterator.hasNext()) {
			paths.add(((RemoteFile) iterator.next()).getAbsolutePath());
		}
		// With nothing selected, no request is sent and only the dialog is closed.
		if (paths.size() > 0) {
			CreateAsynFileOperateResponse response = CorrespondenceHelper.createFileOperateTask(paths);
			if (response.getErrorType() == OperationResult.TYPE_FAILED_NOT_MOUNT_STORAGE_DEVICE) {
				owner.owner.getMainActivity().runOnUiThread(new NotMountToastRunnable(this));
			} else if (response.getErrorType() == OperationResult.TYPE_DISK_READONLY) {
				owner.owner.getMainActivity().runOnUiThread(new ReadOnlyToastRunnable(this));
			} else if (response.getErrorType() == OperationResult.TYPE_DISK_NO_SPACE) {
				owner.owner.getMainActivity().runOnUiThread(new NoSpaceToastRunnable(this));
			} else {
				// Cleared before polling, so a status left from an earlier task is never read.
				owner.owner.fileManager = null;
				if (response.isSuccess() && response.getErrorType() == OperationResult.TYPE_SUCCESS) {
					// i counts consecutive failed polls, j marks the end of polling
					int i = 0;
					int j = 0;
					while (true) {
						try {
							// One status poll every 500 ms. An interrupted sleep is logged and
							// polling goes on.
							Thread.sleep(500L);
						} catch (Exception e) {
							e.printStackTrace();
						}

						owner.owner.fileManager = CorrespondenceHelper.getFileOperateStatus(response.getTaskId());
						if (owner.owner.fileManager.getErrorType() == OperationResult.TYPE_SUCCESS_OPERATION_FINISH) {
							j = 1;
						}
						// A failure status or an unread status (task id still -1) counts as a
						// failed poll. Any other status resets the count to zero.
						if ((owner.owner.fileManager.getErrorType() == OperationResult.TYPE_FAILED_ERROR_NET)
								|| (owner.owner.fileManager.getErrorType() == OperationResult.TYPE_FAILED_TASK_ID_NOT_EXISTS)
								|| (owner.owner.fileManager.getErrorType() == OperationResult.TYPE_FAILED_NOT_MOUNT_STORAGE_DEVICE)
								|| (owner.owner.fileManager.getErrorType() == OperationResult.TYPE_FAILED_DEST_DIR_NOT_EXISTS)
								|| (owner.owner.fileManager.getErrorType() == OperationResult.TYPE_FAILED_TASK_ID_NOT_EXISTS)
								|| (owner.owner.fileManager.getTaskId() < 0)) {
							i++;
						} else {
							i = 0;
						}
						// Polling stops on a finished status or after four failed polls in a row
						// (about 2 s at 500 ms each). There is no other exit.
						if (i > 3) {
							j = 1;
						}
						if (j != 0) {
							break;
						}
					}
					 // Reached after either exit. The last polled status stays in fileManager for
					 // TaskProgressRunnable to read.
					 owner.owner.getMainActivity().runOnUiThread(new TaskProgressRunnable(this));
				} else {
					// The task was not created: only the progress dialog is closed.
					owner.owner.getMainActivity().runOnUiThread(new DismissDialogRunnable(this));
				}
			}
		} else {
			 owner.owner.getMainActivity().runOnUiThread(new DismissDialogRunnable(this));
		}
	}
}
