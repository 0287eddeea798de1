/*
 * Runs at most one list fetch and one binner fetch at a time, each on its own thread; a request
 * made while the previous thread is alive is dropped. The list path shares callback and handler
 * with FetchListTask and ListDeliveryTask through package-private fields.
 */
package com.priviren.newwifijd.manager;

import android.os.Handler;

import com.priviren.newwifijd.listener.DeviceListListener;
import com.priviren.newwifijd.listener.SearchListener;

public final class FetchManager {
	DeviceListListener callback;
	Handler handler;

	private Thread fetchThread;
	private Thread binnerThread;

	/**
	 * 用于清除callback的引用，防止内存泄露
	 */
	public final void clearCallback() {
		if (callback != null) {
			callback = null;
		}
	}

	public final void fetchList(final DeviceListListener callback, final String accessToken, final String userId, final String keyword) {
		if (fetchThread == null || !fetchThread.isAlive()) {
			// Needs a Looper on the calling thread; results are posted back to it.
			handler = new Handler();
			this.callback = callback;
			fetchThread = new Thread(new FetchListTask(this, accessToken, userId, keyword));
			fetchThread.start();
		}
	}

	public final void fetchBinner(String keyword, SearchListener callback) {
		if (binnerThread == null || !binnerThread.isAlive()) {
			binnerThread = new Thread(new FetchBinnerTask(this, keyword, callback));
			binnerThread.start();
		}
	}

}
