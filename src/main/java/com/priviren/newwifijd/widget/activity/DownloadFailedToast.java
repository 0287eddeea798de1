/*
 * UI-thread step that shows a short download-failed toast, but only while the preview activity
 * exists and is not finishing.
 */
package com.priviren.newwifijd.widget.activity;

import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class DownloadFailedToast implements Runnable{

	final FileDownloadListener listener;
	
	DownloadFailedToast(FileDownloadListener l){
		listener = l;
	}
	
	@Override
	public final void run() {
		if(listener.activity != null && !listener.activity.isFinishing())
			ToastUtil.showResource(R.string.msg_download_failed, Toast.LENGTH_SHORT);
	}
}
