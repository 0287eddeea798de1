/*
 * Turns skipFadeAnimator's 0-to-slideDistance value into a skip button alpha of 0 to 1; at half
 * the distance the button is half transparent.
 */
package com.priviren.newwifijd.util;

import android.animation.ValueAnimator;

final class SkipButtonFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ShowSkipButtonRunnable owner;

    SkipButtonFadeUpdateListener(ShowSkipButtonRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        owner.owner.skipButton.setAlpha(value / owner.owner.slideDistance);
    }
}
