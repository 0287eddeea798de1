/*
 * Works out the mount status off the UI thread and posts StatusResultRunnable with the outcome and
 * reason code. It then reports the boolean to the callback from this thread.
 */
package com.priviren.newwifijd.widget.activity;

import android.app.Activity;

import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.correspondence.ResultCallback;
import com.priviren.xcloud.constant.MountStatus;

// 检查挂载状态，并把结果回调出去
final class StatusCheckThread extends Thread
{
	final FileUploadActivity activity;
    private final ResultCallback callback;
    private final MountStatus status;
    
    StatusCheckThread(FileUploadActivity act, MountStatus status, ResultCallback callback)
    {
        this.activity = act;
    	this.status = status;
        this.callback = callback;
    }

	@Override
	public final void run()
	{
		boolean mounted = false;
		// -99 remains when no remote query runs, so STATUS_NOT_MOUNT reaches StatusResultRunnable
		// as a failure with -99 and shows toast3. Other statuses count as mounted.
		int failedReason = -99;
		switch (this.status)
        {
        	case STATUS_INIT_AND_CHECKING:
        		failedReason = CorrespondenceHelper.getRemoteConnectInfo();
                // Only a result of 1 counts as mounted; the code is kept for the toast choice.
                if (failedReason != 1)
                	break;
                mounted = true;
                break;
            case STATUS_NOT_MOUNT:
                break;
            default:
            	mounted = true;
        }
		if (this.activity instanceof Activity)
			this.activity.runOnUiThread(new StatusResultRunnable(this, mounted, failedReason));
		this.callback.onResult(mounted);
	}
}
