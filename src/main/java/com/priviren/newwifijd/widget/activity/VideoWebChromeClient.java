/*
 * Chrome client that keeps the activity reference and overrides nothing, so WebChromeClient
 * defaults apply.
 */
package com.priviren.newwifijd.widget.activity;

import android.webkit.WebChromeClient;

final class VideoWebChromeClient extends WebChromeClient {
    final GetSohuVipActivity activity;

    VideoWebChromeClient(GetSohuVipActivity act) {
        activity = act;
    }
}
