/*
 * UI-thread end of a rename: closes the activity's wait dialog if it is showing, then reports the
 * FileOpResult. Success shows a toast and returns a result through the activity. Network errors
 * and existing target names get their own toasts, and any other result gets a generic failure
 * toast.
 */
package com.priviren.newwifijd.widget.activity;

import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.constant.FileOpResult;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class RenameResultRunnable implements Runnable{

	final RenameThread task;
	private final FileOpResult result;
	
	RenameResultRunnable(RenameThread p0,FileOpResult p1){
		task = p0;
		result = p1;
	}
	
	@Override
	public final void run() {
		// The null check covers a result that arrives when no dialog was ever created.
		if(task.listener.activity.previewState != null && task.listener.activity.previewState.isShowing())
			task.listener.activity.previewState.dismiss();
		if(result == FileOpResult.SUCCESS) {
			ToastUtil.showResource(R.string.msg_rename_success, Toast.LENGTH_SHORT);
			task.listener.activity.returnResult();
		} else if(result == FileOpResult.FAILED_NET_ERROR)
			ToastUtil.showResource(R.string.msg_net_error, Toast.LENGTH_SHORT);
		else if(result == FileOpResult.FAILED_TARGET_FILE_EXISTS)
			ToastUtil.showResource(R.string.msg_file_name_exists, Toast.LENGTH_SHORT);
		else
			ToastUtil.showResource(R.string.msg_rename_file_failed, Toast.LENGTH_SHORT);
	}
}
