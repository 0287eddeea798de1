package com.priviren.newwifijd.widget.expand;

import android.animation.ValueAnimator;

final class MeterSweepUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NewNetWorkSpeedMeterView meterView;

    MeterSweepUpdateListener(NewNetWorkSpeedMeterView meterView) {
        this.meterView = meterView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Scales the 0..1 fraction to 0..8. A fraction of 0.5 gives 4, which falls in the middle
        // band, so arrowAngle becomes 800.
        float fraction = 8.0f * animation.getAnimatedFraction();
        if (fraction <= 2.0f)
        {
            // 0 -> 2
            meterView.arrowAngle = 100.0f * fraction * fraction;
        }
        else if (fraction > 2.0f && fraction <= 6.0f)
        {
            // 2 -> 6
            meterView.arrowAngle = 400.0f * (fraction - 2.0f);
        }
        else if (fraction > 6.0f && fraction <= 8.0f)
        {
            // 6 -> 8
            meterView.arrowAngle = (float) (400.0f * (fraction - 6.0f) - 100.0 * (fraction - 6.0f));
        }
        // Redraws so this frame's arrowAngle is shown.
        meterView.invalidate();
    }
}
