/*
 * Receives start, progress, finish and outcome events while a preview image is fetched.
 */
package com.priviren.xcloud.util;

public abstract interface PreviewCallback {
	public abstract void onStart();

	public abstract void onSuccess(String path);

	public void onProgress(String id, long size, long downloadSize);

	public void onFinish();

	public void onFailure(String error);
}
