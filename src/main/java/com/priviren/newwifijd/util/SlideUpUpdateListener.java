/*
 * First half of the centre icon's loop: as the value goes from 0 to 300, the icon drops from
 * -slideDistance to 300 - slideDistance while alpha falls from 1 to 0.1, for example 0.55 at 150.
 */
package com.priviren.newwifijd.util;

import android.animation.ValueAnimator;

final class SlideUpUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WelcomeDialog owner;

    SlideUpUpdateListener(WelcomeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        owner.centerIcon.setTranslationY(value - owner.slideDistance);
        float alpha = 1.0F - value / 300.0F * 0.9F;
        // The clamp only takes effect for values below 0.
        if (alpha > 1.0F) {
            alpha = 1.0F;
        }

        owner.centerIcon.setAlpha(alpha);
    }
}
