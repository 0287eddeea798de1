package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * RelativeLayout forced to a square whose side is the measured width.
 */
public class SquareLayout extends RelativeLayout {  
      
    public SquareLayout(Context c){  
        super(c);  
    }  
      
    public SquareLayout(Context c, AttributeSet a){  
        super(c, a);  
    }  
  
    public SquareLayout(Context c, AttributeSet a, int s){  
        super(c, a, s);  
    }  
  
    @Override  
    protected void onMeasure(int w, int h) {  
        setMeasuredDimension(getDefaultSize(0, w), getDefaultSize(0, h)); // Meature the view using defaults -> set dimensions  
  
        int childWidthSize = getMeasuredWidth();    // Get the current width  
        int childHeightSize = getMeasuredHeight();  // Get the current height  
        // The height spec is replaced by an exact width spec, so 300 x 500 measures as 300 x 300.
        h = MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);  // Create a new measure spec using the width  - square
  
        super.onMeasure(h, h); // Re-measure using a square spec -> enforce dimensions  
    } 
    
}
