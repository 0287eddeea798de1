/*
 * Listener with a single no-argument hook, invoked on completion.
 */
package com.priviren.xcloud.callback;

public interface OnCompleteListener {
	public void onComplete();
}
