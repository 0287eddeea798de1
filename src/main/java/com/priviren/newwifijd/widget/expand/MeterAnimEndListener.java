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
        NewNetWorkSpeedMeterView.access$1100(meterView);
        // Listeners are removed before cancel(), because cancel() calls onAnimationCancel and
        // onAnimationEnd on every listener still attached.
        meterView.pulseAnimator.removeAllListeners();
        meterView.pulseAnimator.removeAllUpdateListeners();
        meterView.pulseAnimator.cancel();
        NewNetWorkSpeedMeterView.access$1700(meterView);
        NewNetWorkSpeedMeterView.access$1800(meterView);
    }
}
