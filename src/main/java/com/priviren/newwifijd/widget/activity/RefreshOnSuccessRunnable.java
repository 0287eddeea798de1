/*
 * UI-thread step for MountResultCallback: calls FileUploadActivity.reloadFiles on the callback's
 * activity when the check succeeded, and does nothing on failure.
 */
package com.priviren.newwifijd.widget.activity;

final class RefreshOnSuccessRunnable implements Runnable
{
	final MountResultCallback callback;
    private final boolean success;
    
    RefreshOnSuccessRunnable(MountResultCallback c, boolean success)
    {
    	this.callback = c;
        this.success = success;
    }

	@Override
	public final void run()
	{
		if (this.success)
			FileUploadActivity.reloadFiles(this.callback.activity);
	}
}
