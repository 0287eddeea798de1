/*
 * Web client for the video page that intercepts one address: the configured video page URL opens
 * the video tab and closes this activity.
 */
package com.priviren.newwifijd.widget.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priviren.newwifijd.common.ServerUrls;

final class VideoPlayerWebClient extends WebViewClient{

	final PlaySoHuVideo activity;
	
	VideoPlayerWebClient(PlaySoHuVideo p){
		activity = p;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean flag = false;
		if(url.equals(ServerUrls.vodPageUrl)){
			PlaySoHuVideo.openVideoTab(activity);
			activity.finish();
			flag = true;
		}else
			view.loadUrl(url);
		// True only for the intercepted URL; any other URL has already been loaded into the same
		// view.
		return flag;
	}
}
