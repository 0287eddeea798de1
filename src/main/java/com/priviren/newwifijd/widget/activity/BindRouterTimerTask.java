/*
 * Timer task that resets the activity's back-press count when it fires, then cancels itself so it
 * runs only once.
 */
package com.priviren.newwifijd.widget.activity;

import java.util.TimerTask;

final class BindRouterTimerTask extends TimerTask{
	final BindRouterActivity activity;

	BindRouterTimerTask(BindRouterActivity paramBindRouterActivity) {
		this.activity = paramBindRouterActivity;
	}

	@Override
	public final void run() {
		BindRouterActivity.resetBackPressCount(this.activity);
		cancel();
	}
}
