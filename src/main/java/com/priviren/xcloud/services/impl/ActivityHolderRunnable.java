/*
 * Holds an Activity for later use on another thread; run only copies
 * TransferTaskManager.uiCallback and the held activity into local variables and has no further
 * effect.
 */
package com.priviren.xcloud.services.impl;

import android.app.Activity;

import com.priviren.xcloud.callback.TagListener;

/**
 * Activity持有者Runnable
 */
final class ActivityHolderRunnable implements Runnable {
    private final Activity activity;

    ActivityHolderRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TagListener tagListener = TransferTaskManager.uiCallback;
        Activity activity = this.activity;
    }
}
