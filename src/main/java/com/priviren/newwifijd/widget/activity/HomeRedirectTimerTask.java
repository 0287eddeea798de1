/*
 * When the timer fires, this task posts a StartMainActivityRunnable to the login activity's UI
 * thread. It passes no auto-login and asks for the login screen to finish, then cancels itself so
 * it fires once.
 */
package com.priviren.newwifijd.widget.activity;

import java.util.TimerTask;

final class HomeRedirectTimerTask extends TimerTask {
    final LoginActivity activity;
    private final boolean autoLogin = false;
    private final boolean finishActivity = true;

    HomeRedirectTimerTask(LoginActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new StartMainActivityRunnable(this, this.autoLogin, this.finishActivity));
        cancel();
    }
}
