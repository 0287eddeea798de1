/*
 * Skip callback that makes the welcome web view visible and loads activity.authUrl into it, with
 * no network check.
 */
package com.priviren.newwifijd.widget.activity;

import android.view.View;

import com.priviren.newwifijd.util.SkipCallback;

final class WelcomeOpenPageCallback implements SkipCallback {

	WelcomeOpenPageCallback(WelcomeActivity paramWelcomeActivity)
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
