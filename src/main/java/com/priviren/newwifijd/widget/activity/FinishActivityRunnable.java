/*
 * Error exit for the preview activity: shows a long something-wrong toast and then finishes the
 * activity.
 */
package com.priviren.newwifijd.widget.activity;

import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class FinishActivityRunnable implements Runnable{

	final RemoteFilePreviewActivity activity;
	
	FinishActivityRunnable(RemoteFilePreviewActivity p0) {
		activity = p0;
	}

	@Override
	public final void run() {
		ToastUtil.showResource(R.string.something_wrong, Toast.LENGTH_LONG);
		activity.finish();
	}
}
