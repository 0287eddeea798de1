/*
 * Spins the meter's ring on each animator frame and redraws the view.
 */
package com.priviren.newwifijd.widget.expand;

import android.animation.ValueAnimator;

final class MeterRotateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NewNetWorkSpeedMeterView meterView;

    MeterRotateUpdateListener(NewNetWorkSpeedMeterView meterView) {
        this.meterView = meterView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The 0..1 fraction is scaled to 0..8, so ringAngle runs from 0 to 1440 degrees, four full
        // turns; a fraction of 0.25 gives 360.
        float fraction = 8.0f * animation.getAnimatedFraction();
        meterView.ringAngle = fraction * 180.0f;
        meterView.invalidate();
    }
}
