package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.correspondence.ResultCallback;

/**
 * The storage check before an upload: once the router's card is mounted the selected photos are
 * uploaded, on the UI thread since the check may answer on a background thread.
 */
final class UploadCheckCallback implements ResultCallback {
	final FileUploadActivity activity;

	UploadCheckCallback(FileUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean mounted) {
		if (mounted) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.uploadSelectedFiles();
				}
			});
		}
	}
}
