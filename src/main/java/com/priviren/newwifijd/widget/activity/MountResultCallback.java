/*
 * Moves the boolean check result onto the UI thread through RefreshOnSuccessRunnable, which
 * reloads the activity's files only when the result is true.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.correspondence.ResultCallback;

// 检查结果回调，成功时在UI线程重新加载文件
final class MountResultCallback implements ResultCallback {
	final FileUploadActivity activity;

    MountResultCallback(FileUploadActivity act)
    {
        this.activity = act;
    }

	@Override
	public final void onResult(boolean success)
	{
		this.activity.runOnUiThread(new RefreshOnSuccessRunnable(this, success));
	}
}
