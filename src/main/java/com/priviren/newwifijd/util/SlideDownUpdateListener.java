/*
 * Second half of the centre icon's loop: as the value goes from 0 to 300, the icon moves from 300
 * - slideDistance back to -slideDistance and brightens from alpha 0.1 to 1.
 */
package com.priviren.newwifijd.util;

import android.animation.ValueAnimator;

final class SlideDownUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WelcomeDialog owner;

    SlideDownUpdateListener(WelcomeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        owner.centerIcon.setTranslationY(300.0F - value - owner.slideDistance);
        owner.centerIcon.setAlpha(0.1F + value * 0.9F / 300.0F);
    }
}
