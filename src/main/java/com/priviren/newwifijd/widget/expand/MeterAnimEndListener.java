/*
 * Tears down the meter's animation state when an animator ends: it stops animating, strips and
 * cancels the pulse animator, then clears the pulse animator and animator set references.
 */
package com.priviren.newwifijd.widget.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class MeterAnimEndListener extends AnimatorListenerAdapter {
    final NewNetWorkSpeedMeterView meterView;

    MeterAnimEndListener(NewNetWorkSpeedMeterView meterView) {
        this.meterView = meterView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        NewNetWorkSpeedMeterView.stopAnimating(meterView);
        // Listeners are removed before cancel, so cancelling the pulse animator sends no callbacks
        // back into this view.
        meterView.pulseAnimator.removeAllListeners();
        meterView.pulseAnimator.removeAllUpdateListeners();
        meterView.pulseAnimator.cancel();
        NewNetWorkSpeedMeterView.clearPulseAnimator(meterView);
        NewNetWorkSpeedMeterView.clearAnimatorSet(meterView);
    }
}
