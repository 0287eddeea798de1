/*
 * Callback given both the previous and the new MountStatus.
 */
package com.priviren.xcloud.callback;

import com.priviren.xcloud.constant.MountStatus;

public interface SwapCallback {
	public void onSwap(MountStatus oldStatus, MountStatus newStatus);
}
