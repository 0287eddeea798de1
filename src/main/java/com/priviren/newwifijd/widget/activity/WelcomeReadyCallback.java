/*
 * Called on the last guide page. It leaves full-screen mode, dismisses authHelper and continues
 * start-up through startAfterGuide, in that order.
 */
package com.priviren.newwifijd.widget.activity;

import android.view.WindowManager;

import com.priviren.newwifijd.util.PageEndCallback;

final class WelcomeReadyCallback implements PageEndCallback {

	WelcomeReadyCallback(WelcomeActivity paramWelcomeActivity)
	{
		activity = paramWelcomeActivity;
	}

    @Override
    public final void onLastPage() {
    	activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	activity.authHelper.dismiss();
    	activity.startAfterGuide();
    }

	final WelcomeActivity activity;
}
