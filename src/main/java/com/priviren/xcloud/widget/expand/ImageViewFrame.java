/*
 * ImageView that can stroke a 3-pixel rectangle in borderColor around its clip bounds after
 * drawing the image; the color comes from the first ImageViewFrame styleable attribute and
 * defaults to 0.
 */
package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.priviren.xcloud.R;

public class ImageViewFrame extends ImageView {
	private boolean drawBorder = false;
	private int borderColor;

	public ImageViewFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ImageViewFrame);
		// Recycling the TypedArray after reading returns it to the system.
		borderColor = a.getColor(0, 0);
		a.recycle();
	}

	public ImageViewFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ImageViewFrame);
		borderColor = a.getColor(0, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
			if (drawBorder) {
				Rect rec = canvas.getClipBounds();
				// Rect right and bottom are exclusive, so each is pulled in by one to put the
				// stroke on the last pixel column and row.
				rec.bottom--;
				rec.right--;
				Paint paint = new Paint();
				paint.setStrokeWidth(3);
				paint.setColor(borderColor);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawRect(rec, paint);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
