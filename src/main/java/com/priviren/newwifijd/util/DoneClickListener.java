/*
 * Click handler that playIconsAnimation puts on the skip button in manual mode; a click reports
 * completion through the SkipCallback.
 */
package com.priviren.newwifijd.util;

import android.view.View;

final class DoneClickListener implements View.OnClickListener {
    final WelcomeDialog owner;
    private final SkipCallback callback;

    DoneClickListener(WelcomeDialog owner, SkipCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        callback.onFinished();
    }
}
