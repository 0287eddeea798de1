/*
 * Fills the whole view with a background colour and cuts a circle out of its middle, then outlines
 * the circle. Colours and stroke width come from the CircleCutOutView styleable attributes. The
 * constructor switches the view to a software layer through reflection and ignores any failure.
 * onDraw recomputes the circle bounds on every pass and reports them once to a registered
 * TransformListener.
 */
package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.priviren.xcloud.R;

import java.lang.reflect.Method;

/**
 * 
 * <b> 圆形镂空View </b>
 * <p>
 * 用背景色填充整个View，并在中间绘制带描边的圆形区域
 * </p>
 */
public class CircleCutOutView extends View {
	int strokeWidth;
	int backgroundColor;
	int strokeColor;
	int arcColor;

	public CircleCutOutView(Context context, AttributeSet attrs) {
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
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleCutOutView);
			// Styleable indexes: 0 background colour, 1 stroke width (default 4 px), 2 stroke
			// colour, 3 arc colour.
			int strokeWidth = (int) a.getDimension(1, 4.0f);
			int backgroundColor = a.getColor(0, Color.WHITE);
			int arcColor = a.getColor(3, Color.WHITE);
			int color = a.getColor(2, Color.rgb(87, 135, 182));

			this.strokeWidth = strokeWidth;
			this.strokeColor = color;
			this.backgroundColor = backgroundColor;
			this.arcColor = arcColor;
			a.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private TransformListener callback;

	public final void setCallback(TransformListener callback) {
		this.callback = callback;
	}

	RectF circleBounds = new RectF();
	RectF viewBounds = new RectF();
	Paint paint = new Paint();
	private Path circlePath = new Path();

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// 圆的尺寸：宽高不等时取较短边的0.8倍，否则为0
		if (width != height) {
			width = height = (int) (Math.min(width, height) * 0.8f);
		} else {
			width = height = 0;
		}
		viewBounds.left = 0f;
		viewBounds.top = 0f;
		viewBounds.right = getWidth();
		viewBounds.bottom = getHeight();

		// Example: a 200x100 view gives an 80 px circle centred at (100, 50), with bounds
		// 60,10,140,90. A square view gets a zero-size circle.
		circleBounds.left = getWidth() * 0.5f - width * 0.5f;
		circleBounds.top = getHeight() * 0.5f - height * 0.5f;
		circleBounds.right = getWidth() * 0.5f + width * 0.5f;
		circleBounds.bottom = getHeight() * 0.5f + height * 0.5f;

		// notified is never reset, so the callback fires only on the first draw that has a
		// callback set, and later size changes go unreported.
		if (!notified && callback != null) {
			callback
					.onTransform(width, height, circleBounds.left, circleBounds.top,
							circleBounds.right, circleBounds.bottom);
			notified = true;
		}

		paint.setAntiAlias(true);
		paint.setColor(strokeColor);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(backgroundColor);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(viewBounds, paint);

		circlePath.reset();
		circlePath.addArc(circleBounds, -90, 360);
		canvas.save();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		canvas.clipPath(circlePath);
		canvas.restore();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(arcColor);
		// The DST_OUT transfer mode is still on the paint, so where arcColor is opaque this fill
		// erases the background instead of painting over it.
		canvas.drawArc(circleBounds, -90, 360, false, paint);

		// Resetting drops the transfer mode, so the outline is painted normally on top of the
		// cut-out edge.
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(strokeColor);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawArc(circleBounds, -90, 360, false, paint);
	}

	private boolean notified = false;
}
