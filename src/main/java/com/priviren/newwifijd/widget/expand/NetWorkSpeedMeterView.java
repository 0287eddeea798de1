/*
 * Draws a bitmap speed dial: the constructor decodes the face, overlay, cap, busy and needle
 * images and reads their sizes, onMeasure sizes the view to the face, and onDraw stacks the layers
 * from the top-left corner. A busy flag chooses between the needle, turned by needleAngle, and the
 * busy image plus arrow, both turned by dialAngle; every rotation pivots on the face's center. The
 * static helpers change these angles from outside the instance and do not invalidate, so a change
 * shows on the next redraw. On detach the decoded images are recycled.
 */
package com.priviren.newwifijd.widget.expand;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.priviren.newwifijd.R;

public class NetWorkSpeedMeterView extends View {

    int maxSpeed = 50;
    double currentSpeed = 0.0d;
    double needleAngle = 0.0d;// 指针的角
    double lastSpeed = 0.0d;
    double pendingSpeed = 0.0d;
    double speedStep = 10d;
    float decayRate = 0.002f;

    boolean animating = true;
    boolean busy = false;

    /**
     * Half the face size, set by measureBitmaps; onDraw computes the same pivot again from
     * dialWidth and dialHeight.
     */
    float centerX, centerY;
    int needleWidth, needleHeight;
    int overlayWidth, overlayHeight;
    int capWidth, capHeight;
    double dialWidth, dialHeight;

    Paint paint;
    Handler handler;
    Bitmap dialBitmap; // 表盘
    Bitmap overlayBitmap; // 覆盖层
    Bitmap capBitmap;
    Bitmap busyBitmap;
    Bitmap needleBitmap; // 指针
    Bitmap hubBitmap; // 基座

    Bitmap arrowBitmap;

    float tickOffset = 0.0f;
    double angleStep = 0.0d;
    double dialAngle = 0.0d;

    public NetWorkSpeedMeterView(Context context, AttributeSet attrs) {
	super(context, attrs);
	paint = new Paint();
	handler = new MeterHandler(this);

	// The bitmaps recycled on detach are decoded for this view alone, since the drawables'
	// bitmaps are shared through the resource cache. The hub and the arrow come from the
	// drawables, which must be BitmapDrawables, or the cast fails.
	dialBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.meter_bg);
	postInvalidate();

	overlayBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.meterover);
	postInvalidate();

	capBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.metercap);
	postInvalidate();

	busyBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.meterbusy);
	postInvalidate();

	needleBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.needle);
	// The first measure waits for the needle, because measureBitmaps does nothing while the needle
	// is null and then reads the face, cap and overlay, all decoded above.
	measureBitmaps();
	postInvalidate();

	hubBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.meterhub)).getBitmap();
	postInvalidate();

	arrowBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.arrow)).getBitmap();
	postInvalidate();

	measureBitmaps();

    }

    /**
     * The needle check stands for all four images, since the constructor decodes the face, overlay
     * and cap before the needle.
     */
    private void measureBitmaps() {
	if (needleBitmap != null) {
	    needleWidth = needleBitmap.getWidth();
	    needleHeight = needleBitmap.getHeight();
	    dialWidth = ((double) dialBitmap.getWidth());
	    dialHeight = ((double) dialBitmap.getHeight());
	    capWidth = capBitmap.getWidth();
	    capHeight = capBitmap.getHeight();
	    overlayWidth = overlayBitmap.getWidth();
	    overlayHeight = overlayBitmap.getHeight();
	    centerX = (float) (dialWidth / 2);
	    centerY = (float) (dialHeight / 2);
	}
    }

    // Turns the busy indicator by 20 degrees.
    static void rotateDial(NetWorkSpeedMeterView view) {
	view.dialAngle += 20.0d;
	// The remainder keeps a non-negative angle below 360: 350 plus 20 gives 370, stored as 10.
	view.dialAngle %= 360.0d;
    }

    // Adds to the needle angle, wrapping it once it passes a full turn.
    static void addNeedleAngle(NetWorkSpeedMeterView view, double delta) {
	view.needleAngle += delta;
	if (view.needleAngle > 360.0d || view.needleAngle < -360.0d) {
	    // Java's remainder keeps the sign, so 365 becomes 5 and -365 becomes -5; exactly 360 is
	    // left as is because both tests are strict.
	    view.needleAngle %= 360.0d;
	}
    }

    @Override
    protected void onDetachedFromWindow() {
	// Only the five images decoded in the constructor are recycled; once the fields are null, a
	// second detach skips this block.
	if (needleBitmap != null) {
	    needleBitmap.recycle();
	    needleBitmap = null;
	    busyBitmap.recycle();
	    busyBitmap = null;
	    capBitmap.recycle();
	    capBitmap = null;
	    dialBitmap.recycle();
	    dialBitmap = null;
	    overlayBitmap.recycle();
	    overlayBitmap = null;
	}
	super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
	Matrix matrix = new Matrix();
	// Layers go back to front: face, overlay shifted by 2 and 1.5 pixels, hub, then the needle or
	// the busy layers, then the cap.
	canvas.drawBitmap(dialBitmap, 0.0f, 0.0f, paint);

	matrix = new Matrix();
	canvas.drawBitmap(overlayBitmap, 2.0f, 1.5f, paint);

	canvas.drawBitmap(hubBitmap, 0.0f, 0.0f, paint);

	Matrix arrowMatrix = new Matrix();
	arrowMatrix.setRotate((float) dialAngle, (float) (this.dialWidth / 2), (float) (this.dialHeight / 2));

	Matrix needleMatrix = new Matrix();

	needleMatrix.setRotate((float) needleAngle, (float) (this.dialWidth / 2), (float) (this.dialHeight / 2));

	Matrix busyMatrix = new Matrix();

	busyMatrix.setRotate((float) this.dialAngle, (float) (this.dialWidth / 2), (float) (this.dialHeight / 2));

	// The busy state hides the needle; the busy image and arrow share dialAngle, so they turn
	// together.
	if (!this.busy) {
	    canvas.drawBitmap(needleBitmap, needleMatrix, paint);
	} else {
	    canvas.drawBitmap(busyBitmap, busyMatrix, paint);
	    canvas.drawBitmap(arrowBitmap, arrowMatrix, paint);
	}

	// The cap is centered horizontally on the face, 3 pixels down, and drawn last so it lies over
	// the rotating layers.
	canvas.drawBitmap(capBitmap, (float) (this.dialWidth - this.capWidth) / 2.0F, 3.0F, paint);

	super.onDraw(canvas);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	// Replaces whatever super measured: the view always takes the face image's size, truncated to
	// whole pixels.
	setMeasuredDimension((int) dialWidth, (int) dialHeight);
    }

}
