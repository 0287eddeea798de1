/*
 * Copies each WebView load progress value, from 0 to 100, into VideoFragment.progress.
 * VideoWebViewClient checks that field for 100 before clearing firstLoad on the portal page.
 */
package com.priviren.newwifijd.widget.home;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * <p>
 * Title: 网络视频界面的WebChromeClient,记录页面load进度
 * </p>
 */
final class VideoChromeClient extends WebChromeClient {
	/**
	 * VideoChromeClient.
	 * 
	 * @param videoFragment
	 *            所属的视频 Fragment
	 * 
	 */
	VideoChromeClient(VideoFragment videoFragment) {
		this.videoFragment = videoFragment;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// The field holds only the latest value and is overwritten on every progress callback.
		videoFragment.progress = newProgress;
	}

	final VideoFragment videoFragment;
}
