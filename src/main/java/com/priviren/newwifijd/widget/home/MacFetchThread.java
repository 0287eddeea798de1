/*
 * Background thread that asks RouterApi for the default router's LAN info. On a successful
 * response it posts a MacLoadRunnable to the UI thread; a failed response ends the thread with no
 * UI change.
 */
package com.priviren.newwifijd.widget.home;

import com.priviren.newwifijd.common.Defaults;
import com.priviren.xcloud.model.result.RouterInfoResponse;
import com.priviren.xcloud.services.impl.RouterApi;

final class MacFetchThread extends Thread {

	/**
	 * MacFetchThread.
	 * 
	 * @param receiverresultrunnable
	 */
	MacFetchThread(MacResultRunnable receiverresultrunnable) {
		super();
		this.resultRunnable = receiverresultrunnable;
	}

	@Override
	public final void run() {
		// The returned instance is discarded; getLanIp is then called statically.
		RouterApi.getInstance();
		RouterInfoResponse infoResponse = RouterApi.getLanIp(Defaults.defaultId);
		if (infoResponse.isSuccess()) {
			// The fragment is reached through the result runnable and its callback, because this
			// thread holds no direct reference.
			resultRunnable.callback.videoFragment.getMainActivity().runOnUiThread(
					new MacLoadRunnable(this, infoResponse));
		}
	}

	final MacResultRunnable resultRunnable;

}
