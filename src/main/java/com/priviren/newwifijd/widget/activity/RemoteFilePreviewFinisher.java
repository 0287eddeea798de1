/*
 * Reports that the previewed file does not exist with a short toast, then finishes
 * RemoteFilePreviewActivity.
 */
package com.priviren.newwifijd.widget.activity;

import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class RemoteFilePreviewFinisher implements Runnable {
	final RemoteFilePreviewActivity activity;

	RemoteFilePreviewFinisher(RemoteFilePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
        ToastUtil.showResource(R.string.info_file_does_not_exist, Toast.LENGTH_SHORT);
        activity.finish();
    }
}
