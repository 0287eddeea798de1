/*
 * Closes the loop: when slideDownAnimator ends, this starts the owner's current slideUpAnimator,
 * so the two run back to back until their listeners are removed or the field is replaced.
 */
package com.priviren.newwifijd.util;

import android.animation.Animator;

final class StartSlideUpOnEndListener implements Animator.AnimatorListener {
    final WelcomeDialog owner;

    StartSlideUpOnEndListener(WelcomeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        owner.slideUpAnimator.start();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
