/*
 * Callback with one no-argument hook, invoked to signal an error.
 */
package com.priviren.xcloud.callback;

public interface ErrorCallback {
	public void onError();
}
