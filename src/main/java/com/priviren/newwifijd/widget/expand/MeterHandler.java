/*
 * Drives the speed meter's needle and dial step by step. Each message moves the needle by an
 * amount proportional to the time since the last step, then posts itself again until a target is
 * reached. The meter's currentSpeed field serves as the timestamp of the previous step and is
 * updated after each step that continues.
 */
package com.priviren.newwifijd.widget.expand;

import android.os.Handler;
import android.os.Message;

final class MeterHandler extends Handler {

    final NetWorkSpeedMeterView meter;

    MeterHandler(final NetWorkSpeedMeterView meter) {
        this.meter = meter;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // This is the elapsed milliseconds since the previous step. When no step has been recorded
        // yet (currentSpeed <= 0), the elapsed time counts as zero.
        double time = System.currentTimeMillis() - this.meter.currentSpeed;
        if (this.meter.currentSpeed <= 0) {
            time = 0;
        }
        switch (msg.what) {
        case 0:
            // Message 0 moves the needle by 0.18 per elapsed millisecond. pendingSpeed holds how
            // much movement remains, and angleStep keeps the amount that remained before this
            // step.
            this.meter.angleStep = this.meter.pendingSpeed;
            this.meter.pendingSpeed -= 0.18 * time;
            // When the remaining amount runs out, the needle is moved by the leftover angleStep
            // instead of the full step so that it stops exactly on target. No further message is
            // posted.
            if (this.meter.pendingSpeed <= 0) {
                if (this.meter.animating) {
                    NetWorkSpeedMeterView.addNeedleAngle(this.meter, -this.meter.angleStep);
                }
                else {
                    NetWorkSpeedMeterView.addNeedleAngle(this.meter, this.meter.angleStep);
                }
                this.meter.invalidate();
                return;
            }
            // The next step is queued with maxSpeed used as its delay in milliseconds.
            this.meter.handler.sendEmptyMessageDelayed(0, this.meter.maxSpeed);
            if (this.meter.animating) {
                // The animating flag picks the direction. For example, 50 ms elapsed gives 0.18 ×
                // 50 = 9, applied as -9 while animating and +9 otherwise.
                NetWorkSpeedMeterView.addNeedleAngle(this.meter, -0.18 * time);
            }
            else {
                NetWorkSpeedMeterView.addNeedleAngle(this.meter, 0.18 * time);
            }
            this.meter.currentSpeed = System.currentTimeMillis();
            this.meter.invalidate();
            break;

        case 1:
            // Message 1 adds decayRate × elapsed to speedStep and keeps stepping the dial until
            // speedStep lands between 0 and 2 inclusive. At that point busy is cleared and the
            // loop ends.
            this.meter.speedStep += this.meter.decayRate * time;
            if (this.meter.speedStep >= 0 && this.meter.speedStep <= 2) {
                this.meter.busy = false;
                this.meter.invalidate();
                return;
            }
            this.meter.handler.sendEmptyMessageDelayed(1, this.meter.maxSpeed);
            NetWorkSpeedMeterView.rotateDial(this.meter);
            this.meter.currentSpeed = System.currentTimeMillis();
            this.meter.invalidate();
            break;
        }
        super.handleMessage(msg);
    }
}
