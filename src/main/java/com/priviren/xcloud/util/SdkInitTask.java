/*
 * Initializes the third-party manager with the session context; exitApp runs it on the main
 * thread.
 */
package com.priviren.xcloud.util;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.thirdparty.sdk.ThirdPartyManager;

final class SdkInitTask implements Runnable {

	@Override
	public void run() {
		ThirdPartyManager.getInstance().init(AppSession.getInstance().getContext());
	}
}
