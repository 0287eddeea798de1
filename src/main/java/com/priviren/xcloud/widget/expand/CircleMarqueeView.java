/*
 * Shows a bitmap from the styleable attributes inside a circle and scrolls it sideways. Each frame
 * draws a bitmap window starting at offsetX into a target shifted by offsetY. A MarqueeThread
 * given this view starts when the view is attached and is interrupted when it is detached. Both
 * steps are guarded by the running flag under the view's monitor. When wrap is set, a second draw
 * fills the gap after the bitmap's right edge with its start.
 */
package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.priviren.xcloud.R;

import java.lang.reflect.Method;

/**
 * 
 * <b> 左右滚屏的View </b>
 * <p>
 * 在圆形区域内左右滚动显示图片，由线程驱动滚动。
 * </p>
 */
public class CircleMarqueeView extends View {
	Bitmap bitmap;
	Alignment alignment;
	int strokeWidth;
	int backgroundColor;
	int strokeColor;

	final Rect sourceRect = new Rect();
	final Rect targetRect = new Rect();

	/**
	 * Both offsets are applied along x: offsetX moves the source window across the bitmap, and
	 * offsetY moves the destination rectangle.
	 */
	float offsetX = 0f;
	float offsetY = 0f;
	int scrollMode = 0;
	long scrollDuration = 0;
	/**
	 * True from the moment a thread is started until stopAnimation; it is only changed inside the
	 * synchronized start and stop methods.
	 */
	boolean running = false;
	boolean wrap = false;
	private Thread animThread;

	public CircleMarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			Method setLayerType = View.class.getMethod("setLayerType", int.class, Paint.class);
			if (setLayerType != null) {
				setLayerType.invoke(this, View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleMarqueeView);
			// Styleable indexes: 0 background colour, 1 stroke width, 2 stroke colour, 3 image, 4
			// scroll mode (default 2), 5 scroll duration (default 50), 6 alignment (default
			// CENTER).
			int align = a.getInteger(6, Alignment.CENTER.value);
			int strokeWidth = (int) a.getDimension(1, 4.0f);

			Drawable source = a.getDrawable(3);
			int backgroundColor = a.getColor(0, Color.WHITE);
			int scrollMode = a.getInt(4, 2);
			int scrollDuration = a.getInt(5, 50);
			int color = a.getColor(2, Color.rgb(87, 135, 182));
			Bitmap origenBitmap = null;
			if (source != null) {
				// A drawable that is not a BitmapDrawable throws ClassCastException here. The
				// catch swallows it, bitmap stays null, and onDraw then draws nothing.
				origenBitmap = ((BitmapDrawable) source).getBitmap();
			}
			this.bitmap = origenBitmap;
			this.alignment = Alignment.fromValue(align);
			this.strokeWidth = strokeWidth;
			this.strokeColor = color;
			this.backgroundColor = backgroundColor;
			this.scrollMode = scrollMode;
			this.scrollDuration = scrollDuration;
			a.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A thread starts only when none is running and a bitmap exists, so repeated attaches do not
	 * create a second thread.
	 */
	private synchronized void startAnimation() {
		if (!running && bitmap != null) {
			running = true;
			animThread = new MarqueeThread(this);
			animThread.start();
		}
	}

	/**
	 * running is cleared even if the thread has already ended, which lets a later attach start a
	 * new one.
	 */
	private synchronized void stopAnimation() {
		if (running) {
			running = false;
			if (animThread != null && animThread.isAlive()) {
				animThread.interrupt();
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAnimation();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopAnimation();
	}

	RectF circleBounds = new RectF();
	Paint paint = new Paint();
	private Path circlePath = new Path();

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null) {
			return;
		}

		int width = getWidth();
		int height = getHeight();
		// A non-square view uses a square of the shorter side anchored at the top-left corner.
		if (width != height) {
			width = height = Math.min(width, height);
		}
		paint.setAntiAlias(true);
		paint.setColor(strokeColor);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);

		// Insetting by half the stroke (integer division) keeps the outline inside the square:
		// stroke 4 and side 100 give bounds 2..98.
		circleBounds.left = strokeWidth / 2;
		circleBounds.top = strokeWidth / 2;
		circleBounds.right = width - strokeWidth / 2;
		circleBounds.bottom = height - strokeWidth / 2;

		// 图片中截取的区域
		float left = 0 + offsetX;
		// The source window is one square side wide, starting offsetX into the bitmap: side 100
		// with offsetX 30 takes columns 30..130.
		float right = width + offsetX;
		float bottom = bitmap.getHeight();
		// 绘制到View上的区域
		float targetLeft;
		float targetTop;
		float targetRight;
		float targetBottom;
		// Alignment only sets the vertical position of the unscaled bitmap height: TOP at 0,
		// BOTTOM flush with the square's bottom, CENTER and anything else centred.
		switch (alignment) {
		case TOP: {
			targetLeft = 0 + offsetY;
			targetRight = width + offsetY;
			targetTop = 0;
			targetBottom = bitmap.getHeight();
			break;
		}
		case CENTER: {
			targetLeft = 0 + offsetY;
			targetTop = (height - bitmap.getHeight()) * 0.5f;
			targetRight = width + offsetY;
			targetBottom = bitmap.getHeight() + targetTop;
			break;
		}
		case BOTTOM: {
			targetLeft = 0 + offsetY;
			targetTop = height - bitmap.getHeight();
			targetRight = width + offsetY;
			targetBottom = height;
			break;
		}
		default: {
			targetLeft = 0 + offsetY;
			targetTop = (height - bitmap.getHeight()) * 0.5f;
			targetRight = width + offsetY;
			targetBottom = bitmap.getHeight() + targetTop;
			break;
		}
		}
		// The window is cut at the bitmap's right edge, and the target is narrowed to that width:
		// a 300-wide bitmap with left 250 draws columns 250..300 into x 0..50 when offsetY is 0.
		if (wrap) {
			right = bitmap.getWidth();
			targetRight = right - left;
		}
		sourceRect.left = (int) left;
		sourceRect.top = 0;
		sourceRect.right = (int) right;
		sourceRect.bottom = (int) bottom;

		targetRect.left = (int) targetLeft;
		targetRect.top = (int) targetTop;
		targetRect.right = (int) targetRight;
		targetRect.bottom = (int) targetBottom;

		circlePath.reset();
		circlePath.addArc(circleBounds, -90, 360);
		canvas.save();
		// The clip keeps background and bitmap inside the circle. The outline is drawn after
		// restore, so it is not clipped.
		canvas.clipPath(circlePath);
		
		// 背景
		paint.setColor(backgroundColor);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(circleBounds, paint);

		// 描边
		paint.setStyle(Paint.Style.STROKE);

		// 图片
		canvas.drawBitmap(bitmap, sourceRect, targetRect, paint);

		// 循环模式
		if (wrap) {
			// Example: with bitmap width 300, srcLeft 250 and view width 100, columns 0..50 of the
			// bitmap are drawn at x 50..100, next to the tail.
			int srcLeft = sourceRect.left;
			sourceRect.left = 0;
			sourceRect.top = 0;
			sourceRect.right = this.getWidth() - (bitmap.getWidth() - srcLeft);
			targetRect.left = bitmap.getWidth() - srcLeft;
			targetRect.right = this.getWidth();

			canvas.drawBitmap(bitmap, sourceRect, targetRect, paint);
		}
		canvas.restore();
		// The paint style is still STROKE from the earlier step, so this draws only the outline.
		paint.setColor(strokeColor);
		canvas.drawArc(circleBounds, -90, 360, false, paint);
	}

}
