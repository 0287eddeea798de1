/*
 * Draws the barcode-scanning overlay on top of the camera preview. The area outside the camera
 * manager's framing rectangle is darkened and the qr_frame image is drawn inside it. When no
 * result bitmap is set, a horizontal laser line is also drawn and blinks through alphaTable.
 * Candidate points come in from the decoder thread through addPossibleResultPoint and are taken
 * out by onDraw on the UI thread. Each onDraw then asks for a redraw of only the frame area after
 * 100 ms, which keeps the animation running at about ten steps a second.
 */
package com.priviren.xcloud.thirdparty.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.priviren.xcloud.R;
import com.priviren.xcloud.thirdparty.zxing.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

public final class ViewfinderView extends View {

    /**
     * Position in alphaTable for the laser line; onDraw advances it by one on each pass.
     */
    private int alphaIndex;
    private final Paint paint;
    private Bitmap frameBitmap;
    private Bitmap resultBitmap;
    /**
     * Points reported since the last draw. Writers and onDraw's swap both lock on this view.
     */
    private Collection possibleResultPoints;
    /**
     * Points drawn on the previous frame, kept so they can be redrawn faintly once more; null
     * after a frame with no new points.
     */
    private Collection previousResultPoints;

    private final int maskColor;
    private final int resultColor;
    private final int frameColor;
    private final int laserColor;
    private final int possibleResultColor;

    /**
     * Alpha values for the laser line over eight frames. It fades in to opaque and back out, then
     * repeats.
     */
    private static final int[] alphaTable = {
    		0, 64, 128, 192, 255, 192, 128, 64
    	};

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every time in onDraw().
        paint = new Paint();
        
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        frameColor = resources.getColor(R.color.viewfinder_frame);
        laserColor = resources.getColor(R.color.viewfinder_laser);
        possibleResultColor = resources.getColor(R.color.possible_result_points);

        alphaIndex = 0;
        possibleResultPoints = new HashSet<ResultPoint>(5);
        frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qr_frame);
    }

    /**
     * Dropping the result bitmap and invalidating makes the next onDraw use the mask colour again
     * and restart the laser animation.
     */
    public final void clearResultBitmap() {
      resultBitmap = null;
      invalidate();
    }

    /**
     * Called from the decoder's thread. The lock keeps it from adding to a set that onDraw is
     * replacing at the same moment.
     */
    public final synchronized void addPossibleResultPoint(ResultPoint point) {
      possibleResultPoints.add(point);
    }

    @Override
    public final void onDraw(Canvas canvas) {
    	// With no framing rectangle there is nothing to place the overlay around, so nothing at
    	// all is drawn.
    	Rect frame = CameraManager.get().getFramingRect();
        if (frame == null) {
        	return;
        }
        
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // Four bands cover everything outside the frame: top, left, right and bottom. The +1 on
        // right and bottom leaves the frame's own edge pixels uncovered.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
        	// Draw the opaque result bitmap over the scanning rectangle
        	paint.setAlpha(0xFF);
        	canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
        	
        	// 贴图
        	paint.setColor(frameColor);
        	// The whole frame image is scaled into the framing rectangle, since the source rect is
        	// null.
        	canvas.drawBitmap(frameBitmap, null, frame, paint);
        	
            // Draw the "laser scanner" line
        	paint.setColor(laserColor);
        	paint.setAlpha(alphaTable[alphaIndex]);
        	
            // The index wraps with modulo, so after index 7 it returns to 0 because 8 % 8 is 0.
            alphaIndex = (alphaIndex + 1) % alphaTable.length;
            // The line is three pixels tall, centred on the frame. For example, top 100 and height
            // 200 give middle 200, so the line spans rows 199 to 201.
            int middle = frame.height() / 2 + frame.top;
            canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);
            
        	Collection currentPossible;
        	Collection currentLast = previousResultPoints;
        	// The set is swapped under the lock so that points added while this frame draws land
        	// in the new set and show up on the next frame.
        	synchronized (this) {
        		currentPossible = possibleResultPoints;
        		possibleResultPoints = new HashSet(5);
        	}
        	if (currentPossible.isEmpty()) {
        		previousResultPoints = null;
        	} else {
        		previousResultPoints = currentPossible;
        		paint.setAlpha(0xFF);
        		paint.setColor(possibleResultColor);
        		for (ResultPoint point : (Collection<ResultPoint>) currentPossible) {
        			// Point coordinates are taken as relative to the frame, so they are offset by
        			// its top-left corner.
        			canvas.drawCircle(frame.left + point.getX(), 
        					frame.top + point.getY(), 6.0F, paint);
        		}
        	}

        	// Last frame's points are drawn a second time at half alpha with a smaller radius, so
        	// each point fades out over two frames.
        	if (currentLast != null) {
        		paint.setAlpha(0x7F);
        		paint.setColor(possibleResultColor);
        		for (ResultPoint point : (Collection<ResultPoint>) currentLast) {
        			canvas.drawCircle(frame.left + point.getX(), 
        					frame.top + point.getY(), 3.0F, paint);
        		}
        	}
            
            // Only redraw the exposed portions next time
            postInvalidateDelayed(100L,
            						frame.left,
            						frame.top, 
            						frame.right,
            						frame.bottom);

        }
    }
}
