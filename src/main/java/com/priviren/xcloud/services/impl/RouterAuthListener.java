/*
 * Connection listener for RouterAuthManager. On cancel it clears the manager's cancelled flag,
 * forcing the next checkLogin to authenticate. onFinish does nothing.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.callback.FinishCallback;
import com.priviren.xcloud.model.Device;

final class RouterAuthListener implements FinishCallback {

	@Override
	public void onFinish(final Device device, final boolean result) {

	}

	@Override
	public void onCancel() {

		if (RouterAuthManager.instance != null) {
			RouterAuthManager.instance.resetCancel();
		}
	}
}
