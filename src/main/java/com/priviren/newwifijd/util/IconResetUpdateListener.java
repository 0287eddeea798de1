/*
 * Used by showSkipButton's 10 ms animator: on every frame it ignores the animated value and puts
 * the centre icon back at its rest offset, -slideDistance, fully opaque.
 */
package com.priviren.newwifijd.util;

import android.animation.ValueAnimator;

final class IconResetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WelcomeDialog owner;

    IconResetUpdateListener(WelcomeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        ((Float) animator.getAnimatedValue()).floatValue();
        owner.centerIcon.setTranslationY(-owner.slideDistance);
        owner.centerIcon.setAlpha(1.0F);
    }
}
