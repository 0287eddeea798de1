/*
 * Hooks for the stages of an upload; the ready stage carries an UploadFile.
 */
package com.priviren.xcloud.callback;

import com.priviren.xcloud.model.UploadFile;

public interface StateCallback {
	public void onPrepare();
	public void onReady(UploadFile file);
	public void onDone();
}
