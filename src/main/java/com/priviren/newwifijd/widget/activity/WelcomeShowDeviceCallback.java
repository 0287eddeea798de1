/*
 * Skip callback that passes the UserInfo captured at construction, held in the field named device,
 * to activity.onAuthResult.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.newwifijd.util.SkipCallback;
import com.priviren.xcloud.model.UserInfo;

final class WelcomeShowDeviceCallback implements SkipCallback {

	WelcomeShowDeviceCallback(WelcomeActivity paramWelcomeActivity,
            UserInfo paramUserInfo)
	{
		activity = paramWelcomeActivity;
		device = paramUserInfo;
	}

    @Override
    public final void onFinished() {
    	activity.onAuthResult(device);
    }

	final WelcomeActivity activity;
    private final UserInfo device;
}
