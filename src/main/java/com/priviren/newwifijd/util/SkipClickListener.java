/*
 * Click handler that showSkipButton installs on the skip button; pressing it reports completion
 * through the caller's SkipCallback.
 */
package com.priviren.newwifijd.util;

import android.view.View;

final class SkipClickListener implements View.OnClickListener {
    final WelcomeDialog owner;
    private final SkipCallback callback;

    SkipClickListener(WelcomeDialog owner, SkipCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        callback.onFinished();
    }
}
