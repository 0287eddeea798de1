/*
 * Callback that receives the NetworkType when a network change is reported.
 */
package com.priviren.xcloud.callback;

import com.priviren.xcloud.constant.NetworkType;

public interface ChangeCallback {
	public void onChanged(NetworkType networkType);
}
