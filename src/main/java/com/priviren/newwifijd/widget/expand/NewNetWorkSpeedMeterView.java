/*
 * Draws the speed dial from drawable images and maps a speed value to a needle angle. setSpeed
 * turns the value into an angle over six ranges and redraws, but does nothing while animating.
 * startAnimation sets animating, which makes onDraw show the arrow and ring instead of the needle,
 * and starts two eight-second animators whose listeners are given this view. The static helpers
 * clear the animating flag and the animator fields from outside the instance. Every rotation
 * pivots on the face's center.
 */
package com.priviren.newwifijd.widget.expand;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.listener.OnFinishCallback;

public class NewNetWorkSpeedMeterView extends ImageView {

    private Paint paint;

    private Bitmap dialBitmap; // 表盘
    private Bitmap overlayBitmap; // 覆盖层
    private Bitmap needleBitmap; // 指针
    private Bitmap hubBitmap; // 基座
    private Bitmap ringBitmap; // 圆环
    private Bitmap arrowBitmap; // 方向标
    private Bitmap capBitmap;

    private float dialWidth, dialHeight;
    private float capWidth, capHeight;

    private float speedValue = 0.0F;

    private float needleAngle;

    ValueAnimator sweepAnimator;
    ValueAnimator pulseAnimator;
    AnimatorSet animatorSet;

    /**
     * Rotation angles in degrees for the arrow and ring drawn while animating; package access lets
     * code outside the instance set them.
     */
    float ringAngle;
    float arrowAngle;

    /**
     * False draws the needle; true draws the arrow and ring and makes setSpeed do nothing.
     */
    boolean animating = false;

    public NewNetWorkSpeedMeterView(Context context) {
	super(context);
	init();
    }

    public NewNetWorkSpeedMeterView(Context context, AttributeSet attrs) {
	super(context, attrs);
	init();
    }

    @Override
    protected void onDetachedFromWindow() {
    }

    private void init() {
	paint = new Paint();
	paint.setColor(Color.WHITE);
	paint.setAntiAlias(true);

	// Each cast needs the drawable to be a BitmapDrawable; the bitmaps come from those drawables
	// and nothing here recycles them.
	dialBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.meter_bg)).getBitmap();
	overlayBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.meterover)).getBitmap();
	needleBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.needle)).getBitmap();
	ringBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.meter_outter_bg)).getBitmap();
	hubBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.meterhub)).getBitmap();

	arrowBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.arrow)).getBitmap();
	capBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.metercap)).getBitmap();
	// Sizes are read once here and onDraw and onMeasure depend on them, so both constructors call
	// init.
	dialWidth = dialBitmap.getWidth();
	dialHeight = dialBitmap.getHeight();
	capWidth = capBitmap.getWidth();
	capHeight = capBitmap.getHeight();
    }

    static void stopAnimating(NewNetWorkSpeedMeterView view) {
	view.animating = false;
    }

    static void clearSweepAnimator(NewNetWorkSpeedMeterView view) {
	view.sweepAnimator = null;
    }

    static void clearPulseAnimator(NewNetWorkSpeedMeterView view) {
	view.pulseAnimator = null;
    }

    static void clearAnimatorSet(NewNetWorkSpeedMeterView view) {
	view.animatorSet = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {

	canvas.drawBitmap(dialBitmap, 0.0f, 0.0f, paint);
	canvas.drawBitmap(overlayBitmap, 0.0f, 0.0f, paint);
	canvas.drawBitmap(hubBitmap, 0.0f, 0.0f, paint);

	// Without animation only the needle shows, turned by needleAngle; during animation the arrow
	// is drawn first, so the ring lies over it.
	if (animating == false) {
	    Matrix needleMatrix = new Matrix();
	    needleMatrix.postRotate(needleAngle, dialWidth / 2, dialHeight / 2);
	    canvas.drawBitmap(needleBitmap, needleMatrix, paint);
	} else {
	    Matrix arrowMatrix = new Matrix();
	    arrowMatrix.postRotate(arrowAngle, dialWidth / 2, dialHeight / 2);
	    canvas.drawBitmap(arrowBitmap, arrowMatrix, paint);

	    Matrix ringMatrix = new Matrix();
	    ringMatrix.postRotate(ringAngle, dialWidth / 2, dialHeight / 2);
	    canvas.drawBitmap(ringBitmap, ringMatrix, paint);
	}
	// The cap is centered horizontally at the top edge and drawn last, over every other layer.
	canvas.drawBitmap(capBitmap, (dialWidth - capWidth) / 2, 0, paint);

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	// The view always takes the face image's size, whatever the parent's measure specs allow.
	setMeasuredDimension((int) dialWidth, (int) dialHeight);
    }

    public final void setSpeed(float bits) {
	// Values arriving while animating are dropped, and the needle keeps its last angle.
	if (animating != true) {
	    float tempSpeed = 0.0F;
	    float limitSpeed = bits;

	    // Input above 10485760 is clamped, so the angle never passes 315 degrees.
	    if (limitSpeed > 10485760F) { // 最大10M bit每秒
		limitSpeed = 10485760F;
	    }

	    // The first range covers 0 to 90 degrees and each later one adds 45, ending at 135, 180,
	    // 225, 270 and 315, so each range meets the next without a jump. For 196608: (196608 -
	    // 131072) / 2912.7 = 22.5, plus 90 gives 112.5.
	    if (limitSpeed <= 131072F) { // 128K 0 ------90
		tempSpeed += (bits - 0F) / (1024 * 1024 * 1.0f / 45 / 16);
	    } else if (limitSpeed <= 262144F) { // 256K 90-----135
		tempSpeed = (float) ((bits - 1024 * 128.0) / (1024 * 1024 * 1.0f / 90 / 4) + 90);
	    } else if (limitSpeed <= 524288F) {// 512K 135----180
		tempSpeed = (float) ((bits - 1024 * 256.0) / (1024 * 1024 * 1.0f / 45 / 4) + 135);
	    } else if (limitSpeed <= 1048576F) {// 1M 180-----225
		tempSpeed = (float) ((bits - 1024 * 512.0) / (1024 * 1024 * 1.0f / 45 / 2) + 180);
	    } else if (limitSpeed <= 5242880F) { // 5M 225----270
		tempSpeed = (float) (bits - 1024 * 1024.0) / (1024 * 1024 * 4.0f / 45) + 225;
	    } else if (limitSpeed <= 10485760f) { // 10M 270^
		tempSpeed = (float) ((limitSpeed - 1024 * 1024 * 5.0) / (1024 * 1024 * 5 * 1.0f / 45)) + 270;
	    }
	    // The angle is negated, so the needle turns counterclockwise on the canvas as speed grows;
	    // 112.5 becomes -112.5.
	    needleAngle = -tempSpeed;
	    invalidate();
	}
    }

    public final void startAnimation(final OnFinishCallback callback) {
	long speed = 8000;
	this.animating = true;
	// Each animator is built only while its field is null, so a second call before the fields are
	// cleared starts nothing new, though animating is still set.
	if (sweepAnimator == null) {
	    // Runs from 0 to 7200 over 8000 ms with the default interpolator; the finish callback goes
	    // to its listener.
	    sweepAnimator = ValueAnimator.ofFloat(180 * 40);
	    sweepAnimator.setDuration(speed);
	    sweepAnimator.addListener(new SpeedAnimatorListener(this, callback));
	    sweepAnimator.addUpdateListener(new MeterSweepUpdateListener(this));
	    sweepAnimator.start();
	}

	if (pulseAnimator == null) {
	    // Runs from 0 to 1600 over the same 8000 ms at a constant rate.
	    pulseAnimator = ValueAnimator.ofFloat(8 * 200);
	    pulseAnimator.setDuration(speed);
	    pulseAnimator.setInterpolator(new LinearInterpolator());
	    pulseAnimator.addListener(new MeterAnimEndListener(this));
	    pulseAnimator.addUpdateListener(new MeterRotateUpdateListener(this));
	    pulseAnimator.start();
	}
    }

}
