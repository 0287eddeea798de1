/*
 * Lays its children out side by side as full-width pages and lets the user drag between them
 * horizontally. A drag cannot go past the first or last page. On release, the view snaps to a page
 * chosen by fling velocity, or to the nearest page. snapToScreen starts a Scroller animation that
 * computeScroll advances on each frame. currentScreen is shared between snapping and measuring, so
 * a re-measure scrolls back to the current page at the new width.
 */
package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.priviren.xcloud.callback.TagMarker;
import com.priviren.xcloud.util.Logger;

public class MyScrollLayout extends ViewGroup { 
    private static final String TAG = "ScrollLayout"; 
    private Scroller scroller; 
    private VelocityTracker velocityTracker; 
    
    private int defaultScreen = 0; 
    /**
     * Index of the page last snapped to. onMeasure multiplies it by the width to restore the
     * scroll position.
     */
    private int currentScreen; 
    private TagMarker listener; 
    private float lastX; 
    
    private boolean scrollEnabled = true;
    
    public MyScrollLayout(Context context, AttributeSet attrs) { 
        super(context, attrs); 
        init(context); 
    } 

    public MyScrollLayout(Context context, AttributeSet attrs, int defStyle) { 
        super(context, attrs, defStyle); 
        init(context); 
    } 
    
    private void init(Context context) { 
        currentScreen = defaultScreen; 
        scroller = new Scroller(context); 
    } 
  
    @Override 
    public void computeScroll() { 
        // Runs during drawing. While the Scroller is still animating, it moves to the Scroller's
        // position and schedules another frame. It stops once computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) { 
            scrollTo(scroller.getCurrX(), scroller.getCurrY()); 
            postInvalidate(); 
        } 
    } 
    
    @Override 
    protected void onLayout(boolean changed, int l, int t, int r, int b) { 
        // Children are placed only when the bounds change, from x = 0 rightwards, each at its
        // measured size. GONE children take no space.
        if (changed) { 
            int childLeft = 0; 
            final int childCount = getChildCount(); 
      
            for (int i=0; i<childCount; i++) { 
            	
                final View childView = getChildAt(i); 
                if (childView.getVisibility() != View.GONE) { 
                    final int childWidth = childView.getMeasuredWidth(); 
                    childView.layout(childLeft, 0,  
                            childLeft+childWidth, childView.getMeasuredHeight()); 
                    childLeft += childWidth; 
                } 
            } 
        } 
    } 
    
    @Override 
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
      
        final int width = MeasureSpec.getSize(widthMeasureSpec); 
        final int count = getChildCount(); 
      
        for (int i=0; i<count; i++) { 
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec); 
        } 
      
        // Re-aligns to the current page on every measure, so a width change does not leave the
        // view between pages.
        scrollTo(currentScreen * width, 0); 
    } 
    
    @Override 
    public boolean onTouchEvent(MotionEvent event) { 
        // When scrolling is disabled, events are still consumed but nothing moves.
        if (!scrollEnabled) {
        	return true; 
        }
    	
        final int action = event.getAction(); 
        final float x = event.getX(); 
      
        switch (action) { 
        case MotionEvent.ACTION_DOWN: 
        	Logger.debugTagged("", "onTouchEvent  ACTION_DOWN");
            // The tracker is obtained only if none is held, and it is recycled and cleared on
            // ACTION_UP.
            if (velocityTracker == null) { 
                velocityTracker = VelocityTracker.obtain(); 
                velocityTracker.addMovement(event); 
            } 
            // Touching during a snap animation stops the animation, so the drag continues from
            // where the content currently is.
            if (!scroller.isFinished()) { 
                scroller.abortAnimation(); 
            } 
      
            lastX = x; 
      
            break; 
              
        case MotionEvent.ACTION_MOVE: 
            // detaX is positive when the finger moves left. Moves that would push past the first
            // page (scrollX <= 0, dragging right) or the last page are consumed without scrolling.
            int detaX = (int) (lastX - x); 
            // 判断child滚动到边界情况时，应该直接return 
            if(getScrollX() <= 0 && detaX <0   
                    ||getScrollX() >= (getChildCount()-1) * getWidth() && detaX > 0 ) 
                return true; 
            if (velocityTracker != null) { 
                velocityTracker.addMovement(event); 
            } 
      
            lastX = x; 
            scrollBy(detaX, 0); 
      
            break; 
              
        case MotionEvent.ACTION_UP: 
            int velocityX = 0; 
              
            if (velocityTracker != null) { 
                velocityTracker.addMovement(event); 
                // Units of 1000 give pixels per second. A positive velocity means the finger moved
                // right, which leads to the previous page.
                velocityTracker.computeCurrentVelocity(1000); 
                velocityX = (int) velocityTracker.getXVelocity(); 
            } 
      
            if (velocityX > 300 && currentScreen > 0) { 
                // Fling enough to move left 
                Log.e(TAG, "snap left"); 
                snapToScreen(currentScreen - 1); 
            } else if (velocityX < -300 && currentScreen < getChildCount() - 1) { 
                // Fling enough to move right 
                Log.e(TAG, "snap right"); 
                snapToScreen(currentScreen + 1); 
            } else { 
                int startWidth = getWidth(); 
                // Rounds to the nearest page. With a width of 1080, scrollX 1700 gives
                // (1700+540)/1080 = 2, and scrollX 1500 gives 1.
                snapToScreen( (getScrollX() + startWidth/2 ) / startWidth); 
            } 
      
            if (velocityTracker != null) { 
                velocityTracker.recycle(); 
                velocityTracker = null; 
            } 
            break; 
        } 
      
        return true; 
    } 
  
    //滚动到指定页面
    private void snapToScreen(int whichScreen) { 
    	
        // Clamps the target to an existing page. The animation lasts 2 ms per pixel, so a 540 px
        // distance takes 1080 ms. currentScreen changes only when a scroll is actually started.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount()-1 )); 

        if (getScrollX() != (whichScreen*getWidth())) { 
            final int delta = whichScreen*getWidth() - getScrollX();
            scroller.startScroll(getScrollX(), 0,
                    delta, 0,
                    Math.abs(delta)*2); 
            currentScreen = whichScreen;
           
            // Triggers a draw, which calls computeScroll to begin stepping the animation.
            invalidate();
        }
    } 
    
}
