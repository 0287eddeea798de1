/*
 * Posted by showPageAfterDelay to run playIconsAnimation one second later, passing on the same
 * auto-finish flag and callback.
 */
package com.priviren.newwifijd.util;

final class DelayedShowRunnable implements Runnable {
    final WelcomeDialog owner;
    private final boolean showLast;
    private final SkipCallback callback;

    DelayedShowRunnable(WelcomeDialog owner, boolean showLast, SkipCallback callback) {
        this.owner = owner;
        this.showLast = showLast;
        this.callback = callback;
    }

    @Override
    public final void run() {
        owner.playIconsAnimation(showLast, callback);
    }
}
