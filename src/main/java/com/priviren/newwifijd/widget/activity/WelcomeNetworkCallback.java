/*
 * Skip callback that shows the web view and loads activity.authUrl when ApiRequestBuilder reports
 * the network available. Otherwise it shows a short login-error toast and leaves the web view
 * alone.
 */
package com.priviren.newwifijd.widget.activity;

import android.view.View;
import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.util.ApiRequestBuilder;
import com.priviren.newwifijd.util.SkipCallback;

final class WelcomeNetworkCallback implements SkipCallback {

	WelcomeNetworkCallback(WelcomeActivity paramWelcomeActivity)
	{
		activity = paramWelcomeActivity;
	}

	@Override
	public final void onFinished() {
		if (ApiRequestBuilder.isNetworkAvailable(activity)) {
			activity.webView.setVisibility(View.VISIBLE);
			activity.webView.loadUrl(activity.authUrl);
		} else {
			Toast.makeText(activity, R.string.plugin_login_error,
					Toast.LENGTH_SHORT).show();
		}
    }

	final WelcomeActivity activity;
}
