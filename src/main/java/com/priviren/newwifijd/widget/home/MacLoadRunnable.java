/*
 * Runs on the UI thread after MacFetchThread gets a successful response. It closes the loading
 * dialog and stores the response's device model as the fragment's macId. If that value is
 * non-empty, it records it in the AppSession, saves it under "localmac" and loads the video portal
 * with it.
 */
package com.priviren.newwifijd.widget.home;

import android.text.TextUtils;

import com.priviren.newwifijd.common.ServerUrls;
import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.model.result.RouterInfoResponse;
import com.priviren.xcloud.util.Logger;

final class MacLoadRunnable implements Runnable {

	/**
	 * MacLoadRunnable.
	 * 
	 * @param macfetchthread
	 * @param infoResponse
	 */
	MacLoadRunnable(MacFetchThread macfetchthread, RouterInfoResponse infoResponse) {
		thread = macfetchthread;
		info = infoResponse;
	}

	@Override
	public final void run() {
		if (thread.resultRunnable.callback.videoFragment.loadingDialog != null
				&& thread.resultRunnable.callback.videoFragment.loadingDialog.isShowing()) {
			thread.resultRunnable.callback.videoFragment.loadingDialog.dismiss();
		}
		// macId is assigned even when empty; in that case nothing is saved and no page loads.
		thread.resultRunnable.callback.videoFragment.macId = info.getDeviceModel();
		if (!TextUtils.isEmpty(thread.resultRunnable.callback.videoFragment.macId)) {
			AppSession.getInstance().setLastMessage(
					thread.resultRunnable.callback.videoFragment.macId);
			thread.resultRunnable.callback.videoFragment.localMacEditor.putString("localmac",
					info.getDeviceModel());
			// commit writes synchronously, so the value that VideoFragment.onCreate reads back
			// from "LocalMac_xml" is stored before the page starts loading.
			thread.resultRunnable.callback.videoFragment.localMacEditor.commit();
			// For example, a macId of "AB12" produces vodUrl followed by "macId=AB12".
			String url = ServerUrls.vodUrl + "macId=" + thread.resultRunnable.callback.videoFragment.macId;
			Logger.debug("Loading sohu video url:" + url);
			thread.resultRunnable.callback.videoFragment.webView.loadUrl(url);
		}
	}

	final MacFetchThread thread;

	private final RouterInfoResponse info;

}
