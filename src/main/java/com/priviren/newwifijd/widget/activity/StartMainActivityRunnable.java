/*
 * Opens MainActivity in home mode from the timer task's activity, so it must run on the UI thread.
 * The isAutoLogin extra is added only when autoLogin is set, and the source activity is finished
 * only when finishActivity is set.
 */
package com.priviren.newwifijd.widget.activity;

import android.content.Intent;

final class StartMainActivityRunnable implements Runnable {
    private final boolean autoLogin;
    private final boolean finishActivity;
    final HomeRedirectTimerTask task;

    StartMainActivityRunnable(HomeRedirectTimerTask homeRedirectTimerTask, boolean z, boolean z2) {
        this.task = homeRedirectTimerTask;
        this.autoLogin = z;
        this.finishActivity = z2;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.task.activity, MainActivity.class);
        intent.putExtra("showMode", "showHome");
        if (this.autoLogin) {
            intent.putExtra("isAutoLogin", true);
        }
        this.task.activity.startActivity(intent);
        if (this.finishActivity) {
            this.task.activity.finish();
        }
    }
}
