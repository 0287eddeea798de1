/*
 * Callback with a single no-argument hook, invoked to request a retry.
 */
package com.priviren.xcloud.callback;

public interface RetryCallback {
	public void onRetry();
}
