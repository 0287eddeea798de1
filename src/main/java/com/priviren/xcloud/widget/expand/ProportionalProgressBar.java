/*
 * Draws a two-level progress bar. The top bar is a full-width overview: the segment bitmap scaled
 * down to the bar size, with a thumb at the progress point. The bottom track shows the same
 * segments enlarged by fraction, slid so the thumb stays centred except near the ends, with a
 * label above it. Sections are filled in barColor over trackColor. Bitmaps are built only once the
 * view has a size: onLayout and setFraction rebuild them, and updateLayout repositions them
 * whenever progress changes. A one-finger drag in the track changes progress, and a two-finger
 * pinch changes fraction.
 */
package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.priviren.xcloud.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ProportionalProgressBar extends View  
{ 	
	public ProportionalProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs); 
		initAttributes(context, attrs); 
	} 

	public ProportionalProgressBar(Context context, AttributeSet attrs, int defStyle)
	{ 
		super(context, attrs, defStyle); 
		initAttributes(context, attrs); 
	  } 
	
	/**
	 * Distance between the first two pointers, so it is only meaningful on events that have at
	 * least two.
	 */
	private static float distance(final MotionEvent event) {
	    float x = event.getX(0) - event.getX(1);
	    float y = event.getY(0) - event.getY(1);
	    return FloatMath.sqrt(x * x + y * y);
	}

	private Bitmap segmentBitmap; 
	private Bitmap trackBitmap; 
	private Bitmap thumbBitmap;
	private String label;
	private int tickCount = 0;
	private float fraction = 0;
	/**
	 * setFraction clamps the zoom factor to the range 1 to 30.
	 */
	private float maxFraction = 30;
	private float minFraction = 1;
	
	/**
	 * Both stay at -1 until initAttributes reads them.
	 */
	private int progress = -1; 
	private int max = -1; 
	private boolean laidOut = false; 
	private List<Section> segments = new ArrayList<Section>();
	private boolean layoutValid; 
	private boolean bitmapValid; 
	private boolean initialized; 
	private Rect barRect = new Rect(); 
	private Rect trackRect = new Rect(); 
	private Rect segmentRect = new Rect(); 
	private Paint textPaint = new Paint(); 
	private Paint trackPaint = new Paint();
	private Labeled tickLabelProvider; 
	private GalleryMarker startListener;
	private Described stopListener;
	private int trackColor = Color.BLACK;
	private int barColor = Color.GRAY; 
	private int tickColor = Color.WHITE;
	private int tickTextSize = 30;
	private int labelColor = Color.WHITE; 
	private int labelTextSize = 20; 
	private RectF thumbRect = new RectF(); 
	private RectF thumbDestRect = new RectF(); 
	float thumbX = 0;
	boolean pressed = false; 
	private boolean dragging = false;
	int modeNone = 0;
	int modeSingle = 1;
	int modeMulti = 2;
	/**
	 * modeMulti is set by a one-finger press in the track and drives dragging. modeSingle is set
	 * when a second finger lands more than 10 px away and drives pinch zoom.
	 */
	private int touchMode = modeNone;
	float lastSpacing;// previous touch event pinch.
	/**
	 * Finger distance recorded on ACTION_POINTER_DOWN, used as the base of the pinch ratio.
	 */
	float pinchScale = 1;
	/**
	 * Time the fraction was last changed by a pinch, used to apply at most one change per 10 ms.
	 */
	long lastTime;
	
	private Handler handler = new ProgressHandler(this);
  
	// Positions the segment window and the thumbs for the current progress.
	private void updateLayout()
	{
		// Without a size, nothing can be placed. layoutValid stays false so setProgressInternal
		// will rerun the layout later.
		if (getWidth() == 0 || getHeight() == 0)
		{
			layoutValid = false; 
			return; 
		} 
		// d is the progress ratio, and off is the share of the segment that fits in half the view.
		// Example: width 1000, segment 4000, so off = 0.125. At d = 0.05 the segment sits at 0 and
		// the thumb at 200. At d = 0.5 the segment left is -1500 and the thumb stays at 500. At d
		// = 0.95 the segment left is -3000 and the thumb is at 800.
		float d = (float) progress / max;
		float half = getWidth() / 2.0f; 
		float off = half / segmentRect.width();
		if (d <= off) 
		{
			int width = segmentRect.width();
			segmentRect.left = 0;
			segmentRect.right = 0 + width; 
			thumbX = d * half / off;
			thumbRect.left = thumbX - 5; 
			thumbRect.right = thumbX + 5; 
		} else if (d >= 1 - off) 
		{
			int width = segmentRect.width();
			segmentRect.left = (int) (getWidth() - width); 
			segmentRect.right = segmentRect.left + width;
			thumbX = half + (d - (1 - off)) * half / off;
			thumbRect.left = thumbX - 5; 
			thumbRect.right = thumbX + 5;
		} else
		{
			int width = segmentRect.width();
			segmentRect.left = (int) -((d - off) * width);
			segmentRect.right = segmentRect.left + width; 
			thumbX = getWidth() / 2;
			thumbRect.left = thumbX - 5; 
			thumbRect.right = thumbX + 5;
		} 
		// Marks the progress point on the full bar with a 4 px band. Example: bar 1000 wide at 30
		// of 100 gives 298 to 302.
		float thumbW = barRect.width() * ((float) progress / max);
		thumbDestRect.left = thumbW - 2; 
		thumbDestRect.right = thumbW + 2; 
		thumbDestRect.top = 0; 
		thumbDestRect.bottom = barRect.height(); 
		layoutValid = true; 
	} 
  
	/**
	 * Clamps to the allowed range, then skips the rebuild only when the value is unchanged and the
	 * bitmaps are already valid.
	 */
	private void setFraction(float fraction)
	{
		if (fraction < minFraction) 
			fraction = minFraction;  
		
		if (fraction > maxFraction) 
			fraction = maxFraction; 
		
		if (fraction == this.fraction && bitmapValid)
			return; 
		
		this.fraction = fraction; 
		refreshBitmaps(); 
		postInvalidate(); 
	}
  
	private void setProgressInternal(int progress) 
	{
		// Also reruns when the layout is invalid, so a progress set before the view had a size
		// gets placed later. The label is refreshed from stopListener on each change.
		if (progress != this.progress || !layoutValid) 
		{
			this.progress = progress;
			if (stopListener != null) 
				label = stopListener.getSubtitle(); 
			updateLayout(); 
			postInvalidate(); 
		} 
	}
  
	private void initAttributes(Context context, AttributeSet attrs)
	{
	    try { 
	        Method method = null; 
	        // Calls setLayerType with 1, the software layer type, through reflection. Any failure,
	        // including the method being absent, is printed and ignored.
	        method = View.class.getMethod("setLayerType", new Class[] { int.class, Paint.class }); 
	        if (method != null) 
	            method.invoke(this, new Object[] { 1, null }); 
	      } catch (Exception e) { 
	        e.printStackTrace(); 
	      } 
		
		if (attrs != null)
		{
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProportionalProgressBar); 
			// Attributes are read by index. Defaults are fraction 2, progress 0, max 0, and a
			// height of 50 for both track and bar.
			float fraction = a.getFloat(0, 2);
			int progress = a.getInteger(1, 0);
			int max = a.getInteger(2, 0);
			int trackColor = a.getColor(3, Color.BLACK); 
			int barColor = a.getColor(4, Color.GRAY); 
			Drawable thumbDrawable = a.getDrawable(5); 
			int tickColor = a.getColor(6, Color.WHITE); 
			int tickSize = (int) a.getDimension(7, 30); 
			int labelColor = a.getColor(8, Color.WHITE); 
			int labelSize = (int) a.getDimension(9, 20); 
			int trackHeight = (int) a.getDimension(10, 50);
			int barHeight = (int) a.getDimension(11, 50);
			a.recycle(); 
			this.trackColor = trackColor;
			this.barColor = barColor; 
			if (thumbDrawable != null)
			{
				// A BitmapDrawable supplies its bitmap directly; other drawable types are drawn
				// into a bitmap at their intrinsic size.
				if (thumbDrawable instanceof BitmapDrawable)
					thumbBitmap = ((BitmapDrawable) thumbDrawable).getBitmap();
				else
				{
					thumbBitmap = Bitmap.createBitmap(Math.max(thumbDrawable.getIntrinsicWidth(), 1),
							Math.max(thumbDrawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
					Canvas thumbCanvas = new Canvas(thumbBitmap);
					thumbDrawable.setBounds(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
					thumbDrawable.draw(thumbCanvas);
				}
			} 
			this.tickColor = tickColor; 
			this.tickTextSize = tickSize;
			this.labelColor = labelColor; 
			this.labelTextSize = labelSize; 
			// The track height sets the height of the track, the thumb and the segment. The thumb
			// starts 10 wide, matching the ±5 used in updateLayout.
			trackRect.top = 0; 
			trackRect.bottom = trackHeight; 
			thumbRect.top = 0; 
			thumbRect.bottom = trackHeight; 
			thumbRect.left = 0; 
			thumbRect.right = 10; 
			segmentRect.top = 0; 
			segmentRect.bottom = trackHeight;
			barRect.top = 0;
			barRect.bottom = barHeight;
			// Runs while the width is still 0, so no bitmaps are built yet and the layout is
			// marked invalid. onLayout completes both once the view has a size.
			setFraction(fraction); 
			// max has no setter, so it is assigned here, and the layout is rerun when it changes.
			if (max != this.max || !layoutValid) 
			{
				this.max = max;
				updateLayout(); 
				postInvalidate(); 
			}
			setProgressInternal(progress);
			initialized = true;
			postInvalidate();
		}
	}

	  
	private void setDragging(boolean dragging)
	{
		if (dragging != this.dragging) 
		{
			this.dragging = dragging;
			// Messages go to the handler only while not initialized. Starting a drag sends 4 and
			// removes any pending 3. Releasing schedules 3 one second later.
			if (!initialized)
			{
				if (this.dragging)
				{
					handler.sendEmptyMessage(4);
					handler.removeMessages(3);
				} else  
				{
					handler.sendEmptyMessageDelayed(3, 1000); 
				} 
			} 
		} 
	}

	private void refreshBitmaps()
	{
		bitmapValid = false; 
		// The segment is the bar width times fraction, for example 1000 × 2 = 2000. Its left edge
		// is kept so updateLayout can reposition it.
		int width = (int) (barRect.width() * fraction);
		segmentRect.right = width + segmentRect.left; 
		buildBitmaps();
		updateLayout();
	}
	
	private void handleDrag(MotionEvent event) 
	{
	    if (event.getAction() == MotionEvent.ACTION_DOWN)
	    {
	    	// A drag covers half of max per view width, divided by fraction. Example: max 1000
	    	// gives dragRange 500. With a width of 1000, a 100 px move left and fraction 2,
	    	// progress rises by 25.
	    	dragRange = (int) (max / 100f * 50);
		    lastX = event.getX();
	    }
	    float newX = event.getX();
	    // lastX is -1 between gestures, so moves are ignored until a down inside the track records
	    // a start.
	    if (lastX != -1) 
	    {
	    	float dis = (lastX - newX) / getWidth() * dragRange / fraction;
	    	// dragProgress keeps the fractional part between moves. It is reset to progress
	    	// whenever its whole part differs, and the result is clamped to the range 0 to max.
	    	if ((int) dragProgress != progress) 
				dragProgress = progress;
	    	dragProgress += dis;
	    	int pro = (int) dragProgress;
	    	if (pro > max) 
				pro = max;
			setProgressInternal(pro < 0 ? 0 : pro);
		}  
	    lastX = newX;
	}
	
	private void buildBitmaps()
	{
		// Nothing can be drawn without a view size and a segment width. The old bitmaps are
		// recycled before new ones are created.
		if (getWidth() == 0 || getHeight() == 0 || segmentRect.width() == 0) 
		{
			bitmapValid = false;
			return;
		} 
		
		if (segmentBitmap != null && !segmentBitmap.isRecycled()) 
		{
			segmentBitmap.recycle(); 
			segmentBitmap = null; 
		} 
		
		segmentBitmap = Bitmap.createBitmap(segmentRect.width(), segmentRect.height(), Bitmap.Config.ARGB_8888);

		Canvas segmentCanvas = new Canvas(); 
		segmentCanvas.setBitmap(segmentBitmap); 
		segmentCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
		Paint barPaint = new Paint(); 
		barPaint.setColor(trackColor); 
		segmentCanvas.drawRect(new Rect(0, 0, segmentRect.width(), segmentRect.height()), barPaint); 
		barPaint.setColor(barColor); 

		if (segments != null) 
		{
			for (Section section : segments) 
			{ 
				RectF intervalRect = new RectF(segmentRect); 
				// A section spans start/max to end/max of the segment. Example: 10 to 30 of 100 on
				// a 2000 px segment gives 200 to 600. Sections narrower than 1 px are widened to 1
				// px so they stay visible.
				intervalRect.left = segmentRect.width() * ((float) section.start / max);
				intervalRect.right = ((float) section.end / max) * ((float) segmentRect.width());
				if (intervalRect.width() < 1.0f) 
					intervalRect.right = intervalRect.left + 1.0f; 
				segmentCanvas.drawRect(intervalRect, barPaint); 
			}
		}

		if (trackBitmap != null && !trackBitmap.isRecycled()) 
		{
			trackBitmap.recycle(); 
			trackBitmap = null; 
		} 
	  
		trackBitmap = Bitmap.createBitmap(barRect.width(), barRect.height(), Bitmap.Config.ARGB_8888); 
		Canvas barCanvas = new Canvas(); 
		barCanvas.setBitmap(trackBitmap);
		barCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
		// Squeezes the whole enlarged segment into the bar size, which gives the overview of the
		// full range.
		barCanvas.drawBitmap(segmentBitmap, null, new Rect(0, 0, barRect.width(), barRect.height()), null); 
		if (tickLabelProvider != null && tickCount > 0) 
		{
			int count = tickCount;
			// Ticks are drawn onto segmentBitmap after it was copied into trackBitmap, so they
			// appear only in the enlarged track. Each label is centred on its tick, except the
			// first, which starts at x = 0.
			int xoff = segmentRect.width() / count; 
			barPaint.setColor(tickColor);
			barPaint.setStrokeWidth(2);
			barPaint.setTextSize(tickTextSize);
			Paint.FontMetrics metrics = barPaint.getFontMetrics(); 
			float ytext = segmentRect.height() - metrics.bottom; 
			for (int p = 0; p < count; p++) 
			{ 
				String label = tickLabelProvider.getLabel(); 
				float x = p * xoff - barPaint.measureText(label) / 2;
				if (p == 0) 
					x = 0; 
				segmentCanvas.drawText(label, x, ytext, barPaint); 
			} 
		} 
		bitmapValid = true; 
	}

	  
	@Override 
	protected void dispatchDraw(Canvas canvas) 
	{
		super.dispatchDraw(canvas); 
		// The overview bar and its thumb are drawn only after attribute setup or while pressed.
		if (initialized || pressed)
		{
			canvas.save(); 
			if (trackBitmap != null) 
			{
				canvas.drawBitmap(trackBitmap, 0, 0, null); 
				trackPaint.setColor(Color.GREEN);
				
				if (thumbBitmap != null)
					canvas.drawBitmap(thumbBitmap, null, thumbDestRect, null); 
			} 
			canvas.restore(); 
		} 
		
		canvas.save(); 
		// Moves the origin to the top of the bottom track, then clips so the part of the segment
		// bitmap outside the track is not drawn.
		canvas.translate(trackRect.left, getHeight() - trackRect.height()); 
		canvas.save(); 
		canvas.clipRect(trackRect); 
		textPaint.setColor(Color.argb(80, 255, 255, 255)); 
		if (segmentBitmap != null)
		{ 
			canvas.drawBitmap(segmentBitmap, null, segmentRect, null); 
		} 
		canvas.restore(); 
		canvas.save(); 
		if (thumbBitmap != null)
			canvas.drawBitmap(thumbBitmap, null, thumbRect, null); 
		canvas.restore(); 
		
		if (!TextUtils.isEmpty(label)) 
		{
			textPaint.setColor(labelColor); 
			textPaint.setTextSize(labelTextSize); 
			float w = textPaint.measureText(label);
			// Centres the label on the thumb and keeps it inside the view width. Its baseline is
			// 20 px above the track.
			float startX = thumbRect.centerX() - w / 2; 
			if (startX + w >= getWidth()) 
				startX = getWidth() - w; 
			else if (startX <= 0) 
				startX = 0; 
			canvas.drawText(label, startX, -20, textPaint); 
		}
		canvas.restore();  
	}

	@Override 
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
	  super.onLayout(changed, left, top, right, bottom); 
	  // Setup, repeated until the view has a width and again whenever the width changes.
	  if (!laidOut || trackRect.right != getWidth()) 
	  {
		  // Both rects take the full view width before the bitmaps and positions are rebuilt for
		  // that width.
		  trackRect.left = 0; 
		  trackRect.right = getWidth(); 
		  barRect.left = 0; 
		  barRect.right = getWidth();
		  buildBitmaps(); 
		  refreshBitmaps(); 
		  updateLayout(); 
		  if (getWidth() > 0) 
			  laidOut = true; 
	  } 
	}

	@Override 
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
  
	private float dragProgress; 
	private int dragRange; 
	private float lastX = -1;
	@Override 
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean b = false; 
		// Masking with 255 drops the pointer index, so pointer down and up events match for any
		// finger.
		switch (event.getAction() & 255) 
		{
			case MotionEvent.ACTION_DOWN:  
				// A down above the track returns false, so the view receives no more events from
				// that gesture.
				if (event.getY() < getHeight() - trackRect.height()) 
					return b;  

				touchMode = modeMulti;
				handleDrag(event);  
				setPressed(true); 
				setDragging(true); 
				break; 
			case MotionEvent.ACTION_UP: 
				setPressed(false); 
				setDragging(false); 
		    	lastX = -1; 
		    	touchMode = modeNone;
				break; 
			case MotionEvent.ACTION_CANCEL:
				setPressed(false); 
				setDragging(false); 
				lastX = -1; 
				break;  
			case MotionEvent.ACTION_POINTER_DOWN:
		    	pinchScale = distance(event); 
	    	    // A pinch starts only when the fingers are more than 10 px apart. lastSpacing is
	    	    // reset so the first move only records a base ratio.
	    	    if (pinchScale > 10f)
	            touchMode = modeSingle; 
	    	    lastSpacing = 0;
				break; 
		    case MotionEvent.ACTION_POINTER_UP: 
		    	touchMode = modeNone; 
		    	break; 
			case MotionEvent.ACTION_MOVE:
				if (touchMode == modeSingle) 
				{
	    	    	float newDist = distance(event);  
	    	    	if (newDist > 10f) 
	    	    	{  
	    	    		// s is the current finger distance over the distance at pinch start.
	    	    		// fraction is scaled by 1 plus the change in s since the last applied
	    	    		// step. Example: s going from 1.0 to 1.1 turns fraction 2 into 2.2.
	    	    		float s = newDist / pinchScale; 
	    	    		float scaleAdjust = s - lastSpacing; 
	    	    		if ((System.currentTimeMillis() - lastTime) >= 10) 
	    	    		{ 
	    	    			if (lastSpacing != 0)
	    	    				setFraction((1 + scaleAdjust) * fraction);
	    	    			lastSpacing = s;
	    	    			lastTime = System.currentTimeMillis(); 
	    	    		}  
	    	    	} 
	    	    } 
				else if (touchMode == modeMulti) 
				{
		    		handleDrag(event); 
		    		// Keeps the parent from taking the gesture over while progress is being
		    		// dragged.
		    		if (this.getParent() != null) 
	    	    	 	 getParent().requestDisallowInterceptTouchEvent(true);
				}  
				break; 
			} 
			// Every event that reaches this point is passed to View and then consumed.
			super.onTouchEvent(event);
			return true;
		} 
	}
