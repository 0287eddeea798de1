/*
 * Skip callback that shows the welcome web view and loads activity.authUrl, the same steps as
 * WelcomeShowWebCallback.
 */
package com.priviren.newwifijd.widget.activity;

import android.view.View;

import com.priviren.newwifijd.util.SkipCallback;

final class WelcomeShowWebCallbackTwo implements SkipCallback {

	WelcomeShowWebCallbackTwo(WelcomeActivity paramWelcomeActivity)
	{
		activity = paramWelcomeActivity;
	}

	@Override
	public final void onFinished() {
        activity.webView.setVisibility(View.VISIBLE);
        activity.webView.loadUrl(activity.authUrl);
    }
	
	final WelcomeActivity activity;
}
