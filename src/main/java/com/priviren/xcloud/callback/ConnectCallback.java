/*
 * Callback that receives the ConnectResult of a connection attempt.
 */
package com.priviren.xcloud.callback;

import com.priviren.xcloud.constant.ConnectResult;

public interface ConnectCallback {
	public void onConnectResult(ConnectResult connectRet);
}
