/*
 * Skip callback that shows the welcome web view and loads activity.authUrl. Its onFinished matches
 * WelcomeShowWebCallbackTwo and WelcomeOpenPageCallback.
 */
package com.priviren.newwifijd.widget.activity;

import android.view.View;

import com.priviren.newwifijd.util.SkipCallback;

final class WelcomeShowWebCallback implements SkipCallback {

	WelcomeShowWebCallback(WelcomeActivity paramWelcomeActivity)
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
