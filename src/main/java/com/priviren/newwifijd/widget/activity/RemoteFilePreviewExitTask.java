/*
 * Posted when the previewed remote file has been deleted: shows a short file-deleted toast and
 * then closes RemoteFilePreviewActivity.
 */
package com.priviren.newwifijd.widget.activity;

import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class RemoteFilePreviewExitTask implements Runnable {
	final RemoteFilePreviewActivity activity;

	RemoteFilePreviewExitTask(RemoteFilePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
        ToastUtil.showResource(R.string.info_file_deleted, Toast.LENGTH_SHORT);
        activity.finish();
    }
}
