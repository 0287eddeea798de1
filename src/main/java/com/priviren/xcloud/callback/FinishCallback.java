/*
 * Callback for a device flow that ends with a Device or a cancel.
 */
package com.priviren.xcloud.callback;

import com.priviren.xcloud.model.Device;

public interface FinishCallback {
	public void onFinish(Device device, boolean keepTimer);
	public void onCancel();
}
