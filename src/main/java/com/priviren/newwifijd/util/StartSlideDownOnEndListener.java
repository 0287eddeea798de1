/*
 * Chains the loop: when slideUpAnimator ends, this starts whatever slideDownAnimator the owner
 * holds at that moment. Cancel, repeat and start need no action.
 */
package com.priviren.newwifijd.util;

import android.animation.Animator;

final class StartSlideDownOnEndListener implements Animator.AnimatorListener {
    final WelcomeDialog owner;

    StartSlideDownOnEndListener(WelcomeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        owner.slideDownAnimator.start();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
