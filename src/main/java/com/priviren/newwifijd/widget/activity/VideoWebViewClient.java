/*
 * Logs each URL the WebView is about to load, then lets WebViewClient's default decide.
 */
package com.priviren.newwifijd.widget.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class VideoWebViewClient extends WebViewClient {
    final GetSohuVipActivity activity;

    VideoWebViewClient(GetSohuVipActivity act) {
        activity = act;
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        System.out.println("shouldOverrideUrlLoading搜狐视频url：" + url);
        // The default returns false, so the WebView loads the page itself.
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
