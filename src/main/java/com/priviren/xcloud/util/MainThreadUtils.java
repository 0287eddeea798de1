/*
 * Runs a Runnable on the Android main thread: directly when the caller already is that thread,
 * otherwise by posting it to the given handler.
 */
package com.priviren.xcloud.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 更新UI线程工具类
 *
 */
public final class MainThreadUtils {

	/**
	 * 更新UI
	 * 
	 * @param mainHandler
	 * @param update
	 */
	public static final void runOnMainThread(Handler mainHandler, Runnable update) {
		if (isMainThread(Thread.currentThread().getId())) {
			update.run();
		} else {
			// Posting queues the task, so the caller does not wait.
			mainHandler.post(update);
		}
	}

	public static final boolean isMainThread(long id) {
		return id == Looper.getMainLooper().getThread().getId();
	}
}
