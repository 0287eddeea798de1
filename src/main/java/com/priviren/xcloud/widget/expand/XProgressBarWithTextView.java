/*
 * Extends ProgressBar to draw the progress as a percentage that slides along with the filled part.
 * The bar is clipped out behind the text so the text stays readable. updateText recomputes the
 * string whenever max or progress is set, and onDraw measures and places it on each draw.
 */
package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.priviren.xcloud.R;

import java.lang.reflect.Method;

public class XProgressBarWithTextView extends ProgressBar {

	public XProgressBarWithTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

    public XProgressBarWithTextView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	initAttributes(context, attrs);
    }

    Paint textPaint;
    Rect textBounds;
    private boolean showText = true;
    private int textColor = Color.WHITE;
    private int textSize = 18;
    private int strokeWidth = 4;
    String text = "";
    int percent = 0;
    int textWidth = 0;
    int textHeight = 0;
    int viewWidth = 0;
    int viewHeight = 0;
    float textX = 0, textY = 0;
    
    private void updateText() {
    	// The percentage is truncated. Example: 37 of 120 gives 30.8, which becomes 30.
    	percent = (int) ((float) getProgress() / getMax() * 100);
    	text = percent + "%";
    }
	
    private void initAttributes(Context context, AttributeSet attrs) {
    	try {
    		Method method = null;
			// Requests a software layer through reflection. Any failure is printed and ignored.
			method = View.class.getMethod("setLayerType", new Class[] {int.class, Paint.class});
			if (method != null) {
				method.invoke(this, new Object[] {View.LAYER_TYPE_SOFTWARE, null});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	    if (attrs != null) {
	    	try {
		    	TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XProgressBarWithTextView); 
		    	// Attributes are read by index, and the current defaults are kept for any that are
		    	// missing. If reading fails, all defaults are kept.
		    	boolean iSShowText = a.getBoolean(2, showText);
		    	int iTextColor = a.getColor(0, textColor);
		        int iTextSize = (int) a.getDimension(1, textSize);
		        int iStrokeWidth = (int) a.getDimension(3, strokeWidth);
		        showText = iSShowText;
		        textColor = iTextColor;
		        textSize = iTextSize;
		        strokeWidth = iStrokeWidth;
		        a.recycle();
	    	} catch (Exception ex) {
	    		ex.printStackTrace();
		    }
	    }
	    // Field initializers run after the ProgressBar constructor and reset text to empty, so the
	    // string has to be computed here.
	    updateText();
    }

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		if (!showText) {
			super.onDraw(canvas);
			return;
		}
		viewWidth = getWidth();
		viewHeight = getHeight();
		
		if (textPaint == null) {
			textPaint = new Paint();
		}
		if (textBounds == null) {
			textBounds = new Rect();
		}

		textPaint.setColor(textColor);
		textPaint.setStrokeWidth(strokeWidth);
		textPaint.setTextSize(textSize);
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		
		textWidth = textBounds.width();
		textHeight = textBounds.height();
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		float baseLine = fontMetrics.bottom - fontMetrics.top;

		float percentX = viewWidth - textWidth;
		// The text starts at the progress point but never past the right edge. Example: width 400
		// and text 40 wide. At 50% the text starts at 200. At 95% the start would be 380, so it is
		// capped at 360.
		float textXLeft = viewWidth * percent * 0.01f;
		if (textXLeft > percentX) {
			textXLeft = percentX;
		}
		
		canvas.save();
		// 把百分比部分裁剪出来
		textBounds.left = (int) (textBounds.left + textXLeft);
		textBounds.right = (int) (textBounds.right + textXLeft);
		textBounds.top = 0;
		textBounds.bottom = (int) baseLine;
		canvas.clipRect(textBounds, Region.Op.DIFFERENCE);
		// 默认的绘制
		super.onDraw(canvas);
		// 恢复画布
		canvas.restore();

		// Centres the line height vertically, then raises the baseline by the descent so the
		// glyphs sit inside the cut-out area.
		textY = viewHeight - (viewHeight - baseLine) / 2 - fontMetrics.bottom;
		
		canvas.drawText(text, textXLeft, textY, textPaint);
	}

	@Override
	public synchronized void setMax(int max) {
		super.setMax(max);
		// Keeps the text in step with the new value for the next draw.
		updateText();
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		updateText();
	}
	
}
