/*
 * Posted by playIconsAnimation in auto-finish mode to call the SkipCallback after 1900 ms without
 * user input.
 */
package com.priviren.newwifijd.util;

final class DelayedCallbackRunnable implements Runnable {
    final WelcomeDialog owner;
    private final SkipCallback callback;

    DelayedCallbackRunnable(WelcomeDialog owner, SkipCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onFinished();
    }
}
