/*
 * Timer task that reports a login timeout to WelcomeActivity and then cancels itself, so even a
 * repeating schedule runs it once.
 */
package com.priviren.newwifijd.widget.activity;

import java.util.TimerTask;

final class WelcomeTimerTask extends TimerTask {

	WelcomeTimerTask(WelcomeActivity paramWelcomeActivity)
	{
		activity = paramWelcomeActivity;
	}

    @Override
    public final void run() {
    	// run executes on the Timer's own thread, not the UI thread.
    	activity.onLoginTimeout();
        cancel();
    }

	final WelcomeActivity activity;
}
