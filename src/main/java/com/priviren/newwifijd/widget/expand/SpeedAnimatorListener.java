/*
 * When the meter's sweep animation ends, this tears the animator down and then asks the finish
 * callback to restart. Because the animator is fully detached and cleared before onRestart runs,
 * the callback can start a new sweep without old listeners firing again.
 */
package com.priviren.newwifijd.widget.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.priviren.newwifijd.listener.OnFinishCallback;

final class SpeedAnimatorListener extends AnimatorListenerAdapter {

    final NewNetWorkSpeedMeterView meter;
    private final OnFinishCallback callback;

    SpeedAnimatorListener(final NewNetWorkSpeedMeterView meter, final OnFinishCallback callback) {
        this.meter = meter;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
        // Clears the meter's animating state before the animator is released.
        NewNetWorkSpeedMeterView.stopAnimating(this.meter);
        // Removing both kinds of listener before cancel() stops this end handler from being
        // re-entered through the cancel.
        this.meter.sweepAnimator.removeAllListeners();
        this.meter.sweepAnimator.removeAllUpdateListeners();
        this.meter.sweepAnimator.cancel();
        NewNetWorkSpeedMeterView.clearSweepAnimator(this.meter);
        // The callback is required: a null callback would throw here, after the animator has
        // already been cleared.
        this.callback.onRestart();
    }
}
