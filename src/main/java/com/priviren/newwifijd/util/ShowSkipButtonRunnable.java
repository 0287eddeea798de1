/*
 * Posted 900 ms into the icon animation; makes the skip button visible and fades it in with the
 * dialog's 700 ms skipFadeAnimator.
 */
package com.priviren.newwifijd.util;

import android.view.View;

final class ShowSkipButtonRunnable implements Runnable {
    final WelcomeDialog owner;

    ShowSkipButtonRunnable(WelcomeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.skipButton.setVisibility(View.VISIBLE);
        owner.skipFadeAnimator.addUpdateListener(new SkipButtonFadeUpdateListener(this));
        owner.skipFadeAnimator.start();
    }
}
