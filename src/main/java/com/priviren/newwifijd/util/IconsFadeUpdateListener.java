/*
 * Drives the 400 ms part of the intro: as the value runs from 0 to slideDistance, the two top
 * icons rise and the bottom one drops by that amount while all three fade from alpha 1 to 0.
 */
package com.priviren.newwifijd.util;

import android.animation.ValueAnimator;

final class IconsFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WelcomeDialog owner;

    IconsFadeUpdateListener(WelcomeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        owner.topLeftIcon.setTranslationY(-value);
        owner.topRightIcon.setTranslationY(-value);
        owner.bottomIcon.setTranslationY(value);
        // Halfway through, value = slideDistance/2 gives alpha 0.5.
        owner.topLeftIcon.setAlpha(1.0F - value / owner.slideDistance);
        owner.topRightIcon.setAlpha(1.0F - value / owner.slideDistance);
        owner.bottomIcon.setAlpha(1.0F - value / owner.slideDistance);
    }
}
