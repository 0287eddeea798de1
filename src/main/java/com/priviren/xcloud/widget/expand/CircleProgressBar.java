/*
 * An ImageView that paints a progress ring over its image. It draws a full track circle in
 * trackColor, then a progressColor arc from the top, clockwise, covering progress out of max. A
 * backgroundColor disc goes under the ring when that attribute is set. Values come from the
 * CircleProgressBar styleable attributes. The constructor switches to a software layer through
 * reflection and ignores failures.
 */
package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.priviren.xcloud.R;

import java.lang.reflect.Method;

/**
 * 
 * <b> 圆形进度条View </b>
 * <p>
 * progress 当前进度。 max 总的进度。 trackColor 进度条的背景颜色。 progressColor 进度条的进度颜色。 strokeWidth
 * </p>
 */
public class CircleProgressBar extends ImageView {
	private int max = 100;
	private int progress = 10;
	private int trackColor;
	private int strokeWidth = 4;
	private int progressColor;
	private int backgroundColor;

	private boolean hasBackgroundColor = false;
	private boolean animated = false;
	private int animationDuration = 1000;

	public CircleProgressBar(Context context, AttributeSet attrs) {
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
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
			// Styleable indexes: 0 progress (default 0), 1 max (default 100), 2 track colour, 3
			// progress colour, 4 stroke width, 5 background colour.
			int progress = a.getInteger(0, 0);
			int max = a.getInteger(1, 100);
			int strokeWidth = (int) a.getDimension(4, 4.0f);
			if (a.hasValue(5)) {
				hasBackgroundColor = true;
			} else {
				hasBackgroundColor = false;
			}
			int backgroundColor = a.getColor(5, Color.WHITE);
			int trackColor = a.getColor(2, Color.WHITE);
			int progressColor = a.getColor(3, Color.rgb(87, 135, 182));
			this.progress = progress;
			this.max = max;
			this.strokeWidth = strokeWidth;
			this.trackColor = trackColor;
			this.progressColor = progressColor;
			this.backgroundColor = backgroundColor;
			a.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	RectF arcBounds = new RectF();
	Paint paint = new Paint();
	private Path circlePath = new Path();

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// A non-square view is shrunk to a square of its shorter side through its layout params,
		// which requests a new layout from within onDraw. getLayoutParams must not be null here.
		if (width != height) {
			width = height = Math.min(width, height);
			ViewGroup.LayoutParams layoutParams = getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = height;
			this.setLayoutParams(layoutParams);
		}

		canvas.drawColor(Color.TRANSPARENT);

		paint.setAntiAlias(true);
		paint.setColor(trackColor);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);

		// Insetting by half the stroke keeps the ring inside the view: stroke 4 and side 100 give
		// bounds 2..98.
		arcBounds.left = strokeWidth / 2;
		arcBounds.top = strokeWidth / 2;
		arcBounds.right = width - strokeWidth / 2;
		arcBounds.bottom = height - strokeWidth / 2;

		// Clipping to the circle path limits the background colour to a disc instead of the whole
		// view.
		if (hasBackgroundColor) {
			circlePath.reset();
			circlePath.addArc(arcBounds, -90, 360);
			canvas.save();
			canvas.clipPath(circlePath);
			canvas.drawColor(backgroundColor);
			canvas.restore();
		}

		canvas.drawArc(arcBounds, -90, 360, false, paint);
		paint.setColor(progressColor);
		if (animated) {
			canvas.drawArc(arcBounds, -90, 360 * (animatedValue / max), false, paint);
		} else {
			// The sweep is progress/max of a full turn, so progress 25 of 100 sweeps 90 degrees.
			// The float cast keeps the fraction from truncating to 0, and max must be non-zero.
			canvas.drawArc(arcBounds, -90, 360 * (progress / (float) max), false, paint);
		}
	}

	private float animatedValue;

}
