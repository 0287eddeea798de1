/*
 * Receives a TaskResult from a router check, which may arrive off the main thread. It hands the
 * result to a MacResultRunnable on the fragment's activity UI thread.
 */
package com.priviren.newwifijd.widget.home;

import com.priviren.xcloud.f.state.TaskResult;
import com.priviren.xcloud.services.impl.RouterResultCallback;

/**
 * Class MacCallback: Callback to handle the check task result.
 */
final class MacCallback implements RouterResultCallback {
	MacCallback(VideoFragment item) {
		this.videoFragment = item;
	}

	@Override
	public final void onResult(TaskResult taskresult) {
		videoFragment.getMainActivity().runOnUiThread(new MacResultRunnable(this, taskresult));
	}

	final VideoFragment videoFragment;
}
