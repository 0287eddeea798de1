/*
 * Moves the centre icon up by the animated value during playIconsAnimation's 1400 ms run, ending
 * at -slideDistance, where the loop and reset listeners place it at their start.
 */
package com.priviren.newwifijd.util;

import android.animation.ValueAnimator;

final class IconsTranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WelcomeDialog owner;

    IconsTranslateUpdateListener(WelcomeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        owner.centerIcon.setTranslationY(-value);
    }
}
