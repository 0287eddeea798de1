/*
 * Shows a bitmap in matrix mode with pinch zoom, bounded panning and a back-key zoom reset. The
 * drawn matrix is baseMatrix, which fitBitmapToView computes to scale and center the bitmap in the
 * view, followed by suppMatrix, which holds the user's zoom and pan. zoomTo, translateBy and
 * clampToView change only suppMatrix and then push the product through setImageMatrix.
 * setBitmapAndReset needs a measured view, so calls made before layout are stored in pendingAction
 * and replayed by onLayout, which also refits and resets the zoom. setImageBitmap recycles the
 * bitmap it replaces.
 */
package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageTouchView extends ImageView implements View.OnTouchListener {
	/**
	 * Edges a panned image must keep covering while boundsSet is true; translateBy enforces them.
	 */
	private float boundLeft;
	private float boundTop;
	private float boundRight;
	private float boundBottom;
	protected Bitmap bitmap;
	/**
	 * Fit transform from fitBitmapToView, rebuilt on each fit and on each layout pass.
	 */
	protected Matrix baseMatrix;
	/**
	 * User zoom and pan, applied after baseMatrix; getScale reads its x scale, so 1 means the
	 * plain fit.
	 */
	protected Matrix suppMatrix;
	/**
	 * Reused holder for base times supp; every getDisplayMatrix call overwrites it, so callers
	 * must not keep it.
	 */
	private final Matrix displayMatrix;
	private final float[] matrixValues;
	/**
	 * Size from the last onLayout, -1 before it; setBitmapAndReset divides by these to get
	 * maxScale.
	 */
	int viewWidth;
	int viewHeight;
	/**
	 * Set by fitBitmapToView when the image had to be scaled up to the crop size; setImageSize
	 * then pins minScale to 1.
	 */
	private boolean cropToFit;
	private float fillRatio;
	private boolean restrictFit;
	private int bitmapWidth;
	private int bitmapHeight;
	/**
	 * Bitmap size after the fit scale, truncated to int; setBounds compares bound sizes against
	 * it.
	 */
	private int scaledWidth;
	private int scaledHeight;
	private Bitmap sourceBitmap;
	private float sourceWidth, sourceHeight;
	float initialScale;
	/**
	 * zoomTo clamps the suppMatrix scale between minScale and maxScale.
	 */
	private float minScale;
	float maxScale;
	protected Handler handler;
	GestureDetector gestureDetector;
	/**
	 * Finger distance and suppMatrix scale captured at the start of a pinch; a distance of 0 means
	 * the pinch has not started.
	 */
	float pinchStartDistance;
	float pinchStartScale;
	/**
	 * Holds at most one deferred setBitmapAndReset call; a newer call replaces an older one.
	 */
	private Runnable pendingAction;
	private boolean boundsSet;
	private Callback changeListener;

	/**
	 * With only uniform scales and translations applied, the x scale entry is the zoom factor.
	 */
	private float getMatrixScaleX(Matrix matrix) {
		matrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	/**
	 * Clamps the target and post-scales suppMatrix by target over current scale around (centerX,
	 * centerY), e.g. going from 2 to 3 uses a factor of 1.5; clampToView then closes any gaps the
	 * zoom opened.
	 */
	private void zoomTo(float scale, float centerX, float centerY) {
		if (scale > maxScale) {
			scale = maxScale;
		}

		if (scale < minScale) {
			scale = minScale;
		}

		float oldScale = getScale();
		float deltaScale = scale / oldScale;
		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getDisplayMatrix());
		clampToView();
	}

	/**
	 * Resets matrix to a scale-and-center fit. With restrictFit, a non-square view gives a crop
	 * side equal to its shorter side times fillRatio, and a square view gives 0. An image larger
	 * than that side on both axes is fitted inside the view unless the fit drops below the side;
	 * otherwise it is scaled up to cover the side and cropToFit is set. In a 1000x800 view at 0.5
	 * the side is 400: 2000x1000 fits at 0.5, while 300x200 is scaled by 2 to 600x400. Without
	 * restrictFit the fit scale is capped at 3, so 100x50 gets 3.
	 */
	private void fitBitmapToView(Bitmap image, Matrix matrix) {
		float viewWidth = (float) getWidth();
		float viewHeight = (float) getHeight();
		float imageWidth = (float) image.getWidth();
		float imageHeight = (float) image.getHeight();

		matrix.reset();
		float scale;
		if (restrictFit) {
			float cropWidth = 0.0F, cropHeight = 0.0F;
			if (viewWidth != viewHeight) {
				cropWidth = (float) ((int) (Math.min(viewWidth, viewHeight) * fillRatio));
				cropHeight = (float) ((int) (Math.min(viewWidth, viewHeight) * fillRatio));
			}

			if (imageWidth > cropWidth && imageHeight > cropHeight) {
				scale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
				this.cropToFit = false;
				if (imageWidth * scale < cropWidth || imageHeight * scale < cropHeight) {
					scale = Math.max(cropWidth / imageWidth, cropHeight / imageHeight);
					this.cropToFit = true;
				}
			} else {
				scale = Math.max(cropWidth / imageWidth, cropHeight / imageHeight);
				this.cropToFit = true;
			}
		} else {
			scale = Math.min(Math.min(viewWidth / imageWidth, 3.0F), Math.min(viewHeight / imageHeight, 3.0F));
		}

		this.scaledWidth = (int) (imageWidth * scale);
		this.scaledHeight = (int) (imageHeight * scale);
		matrix.postScale(scale, scale);
		// Splits the leftover space evenly so the scaled image sits in the middle of the view.
		matrix.postTranslate((viewWidth - imageWidth * scale) / 2.0F, (viewHeight - imageHeight * scale) / 2.0F);
	}

	/**
	 * When bounds are not active, sets zero-size bounds at the view center, which makes
	 * translateBy keep the image spanning that point.
	 */
	private void centerImage() {
		int width = getWidth();
		int height = getHeight();
		float mLeft = width * 0.5F;
		float mTop = height * 0.5F;
		if (!boundsSet) {
			setBounds(mLeft, mTop, mLeft, mTop);
		}

	}

	// Centers the image along an axis where it is smaller than the view, otherwise removes gaps at the edges.
	private void clampToView() {
		if (bitmap != null) {
			Matrix m = getDisplayMatrix();
			// Maps the whole bitmap through the current display matrix to get its on-screen
			// rectangle.
			RectF r = new RectF(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight());
			m.mapRect(r);
			float height = r.height();
			float width = r.width();
			int viewHeight = getHeight();
			float deltaX = 0.0F, deltaY = 0.0F;
			if (height < viewHeight) {
				// E.g. an image 600 high at top 50 in an 800 high view moves by 100 - 50 = 50.
				deltaY = (viewHeight - height) / 2.0F - r.top;
			} else if (r.top > 0.0F) {
				deltaY = -r.top;
			} else if (r.bottom < viewHeight) {
				deltaY = getHeight() - r.bottom;
			}

			int viewWidth = getWidth();
			if (width < viewWidth) {
				deltaX = (viewWidth - width) / 2.0F - r.left;
			} else if (r.left > 0.0F) {
				deltaX = -r.left;
			} else if (r.right < viewWidth) {
				deltaX = viewWidth - r.right;
			}

			suppMatrix.postTranslate(deltaX, deltaY);
			setImageMatrix(getDisplayMatrix());
		}
	}

	/**
	 * Both constructors set the same defaults: minScale 0.5, fill ratio 0.5, restrictFit off and
	 * no bounds; only setBitmapAndReset sets maxScale.
	 */
	public ImageTouchView(Context context) {
		super(context);
		baseMatrix = new Matrix();
		suppMatrix = new Matrix();
		displayMatrix = new Matrix();
		matrixValues = new float[9];
		viewWidth = -1;
		viewHeight = -1;
		cropToFit = false;
		fillRatio = 0.5F;
		restrictFit = false;
		initialScale = 0.0F;
		handler = new Handler();
		pendingAction = null;
		minScale = 0.5F;
		boundsSet = false;
		init();
	}

	public ImageTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		baseMatrix = new Matrix();
		suppMatrix = new Matrix();
		displayMatrix = new Matrix();
		matrixValues = new float[9];
		viewWidth = -1;
		viewHeight = -1;
		cropToFit = false;
		fillRatio = 0.5F;
		restrictFit = false;
		initialScale = 0.0F;
		handler = new Handler();
		pendingAction = null;
		minScale = 0.5F;
		boundsSet = false;
		init();
	}

	/**
	 * Matrix scale type makes ImageView draw through setImageMatrix, and the view is its own touch
	 * listener so onTouch sees every event.
	 */
	private void init() {
		setScaleType(ScaleType.MATRIX);
		this.gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
		setOnTouchListener(this);
	}

	/**
	 * Combines the fit and the user transform, base first, into the shared displayMatrix.
	 */
	private Matrix getDisplayMatrix() {
		displayMatrix.set(this.baseMatrix);
		displayMatrix.postConcat(this.suppMatrix);
		return displayMatrix;
	}

	public final int getBitmapWidth() {
		return bitmapWidth;
	}

	/**
	 * Shifts the view point (x, y) to the view center through translateBy, so active bounds can
	 * shorten the move, then zooms to 3 around the center, limited by maxScale.
	 */
	public final void centerOnPoint(float x, float y) {
		float mWidth = (float) getWidth();
		float mHeight = (float) getHeight();
		translateBy(mWidth / 2.0F - x, mHeight / 2.0F - y);
		setImageMatrix(getDisplayMatrix());
		zoomTo(3.0F, mWidth / 2.0F, mHeight / 2.0F);
	}

	/**
	 * Stores the bounds and turns them on. Bounds wider or taller than the scaled image could
	 * never be covered, so they are dropped and centerImage installs the center point instead.
	 * Before any fit scaledWidth is 0, so any non-empty bounds fall back.
	 */
	public final synchronized void setBounds(float left, float top, float right, float bottom) {
		this.boundLeft = left;
		this.boundTop = top;
		this.boundRight = right;
		this.boundBottom = bottom;
		this.boundsSet = true;
		float newWidth = (float) this.scaledWidth;
		float newHeight = (float) this.scaledHeight;
		if (right - left > newWidth || bottom - top > newHeight) {
			this.boundsSet = false;
			this.centerImage();
		}
	}

	/**
	 * Sets minScale to 1 when the fit had to crop, otherwise to the larger source-to-view ratio,
	 * e.g. 2000x1500 in a 1000x1000 view gives 2; the ratio uses the current view size.
	 */
	public final void setImageSize(int imageWidth, int imageHeight) {
		if (this.cropToFit) {
			this.minScale = 1.0F;
		} else {
			sourceWidth = imageWidth;
			sourceHeight = imageHeight;
			int viewWidth = getWidth();
			int viewHeight = getHeight();
			this.minScale = Math.max(sourceWidth / viewWidth, sourceHeight / viewHeight);
		}
	}

	/**
	 * Keeps the bitmap for getSourceBitmap and shows it with the zoom reset; before layout the
	 * display happens later in onLayout, so this clampToView still sees the previous bitmap.
	 */
	public final void setSourceBitmap(Bitmap bitmap) {
		sourceBitmap = bitmap;
		setBitmapAndReset(bitmap, true);
		clampToView();
	}

	/**
	 * reset=true drops the user's zoom and pan; the new maxScale is 4 times the larger
	 * bitmap-to-view ratio, e.g. 2000x1500 in 1000x1000 gives 8, 200x100 gives 0.8, raised to 1
	 * so the fit itself always stays reachable.
	 */
	public final void setBitmapAndReset(final Bitmap bitmap, final boolean reset) {
		if (getWidth() <= 0) {
			// Not laid out yet; apply once the size is known.
			this.pendingAction = new Runnable() {
				public final void run() {
					ImageTouchView.this.setBitmapAndReset(bitmap, reset);
				}
			};
		} else {
			if (bitmap != null) {
				this.fitBitmapToView(bitmap, this.baseMatrix);
				// setImageBitmap updates this.bitmap, which the maxScale step below reads.
				setImageBitmap(bitmap);
			} else {
				this.baseMatrix.reset();
				setImageBitmap((Bitmap) null);
			}

			// Without reset the previous zoom and pan stay on top of the new fit.
			if (reset) {
				this.suppMatrix.reset();
			}

			this.setImageMatrix(this.getDisplayMatrix());
			float val = 1.0F;
			if (this.bitmap != null) {
				val = 4.0F * Math.max((float) this.bitmap.getWidth() / this.viewWidth, (float) this.bitmap.getHeight() / this.viewHeight);
				if (val < 1.0F) {
					val = 1.0F;
				}
			}

			this.maxScale = val;
		}

	}

	public final int getBitmapHeight() {
		return bitmapHeight;
	}

	// Moves the image, keeping it inside the bounds set by setBounds while they are active.
	protected final boolean translateBy(float dx, float dy) {
		float dLeft = dx;
		float dTop = dy;
		if (this.boundsSet) {
			RectF bounds = getImageBounds();
			if (bounds != null) {
				float iLeft = bounds.left;
				float iTop = bounds.top;
				float iRight = bounds.right;
				float iBottom = bounds.bottom;
				// Each edge is checked against the requested move, and a right or bottom
				// correction overrides a left or top one on the same axis. E.g. boundLeft 100,
				// image left 80 and dx 30 give 110, so dx becomes 20.
				if (iLeft + dx > this.boundLeft) {
					dLeft = this.boundLeft - iLeft;
				}

				if (iTop + dy > this.boundTop) {
					dTop = this.boundTop - iTop;
				}

				if (iRight + dx < this.boundRight) {
					dLeft = this.boundRight - iRight;
				}

				if (iBottom + dy < this.boundBottom) {
					dTop = this.boundBottom - iBottom;
				}
			}
		}

		this.suppMatrix.postTranslate(dLeft, dTop);
		this.setImageMatrix(this.getDisplayMatrix());
		// Always reports the move as handled.
		return true;
	}

	/**
	 * Takes effect at the next fitBitmapToView.
	 */
	public final void setFillRatio() {
		this.fillRatio = 0.8F;
	}

	/**
	 * Affects only fits made after this call.
	 */
	public final void enableRestrictFit() {
		this.restrictFit = true;
	}

	public final Bitmap getSourceBitmap() {
		return sourceBitmap;
	}

	/**
	 * Uses the matrix ImageView currently draws with; returns null with no bitmap or a recycled
	 * one.
	 */
	public final RectF getImageBounds() {
		if (this.bitmap != null && !this.bitmap.isRecycled()) {
			RectF r = new RectF(0.0F, 0.0F, this.bitmap.getWidth(), this.bitmap.getHeight());
			this.getImageMatrix().mapRect(r);
			return r;
		} else {
			return null;
		}
	}

	/**
	 * Reads displayMatrix as it was last rebuilt by getDisplayMatrix.
	 */
	public final float getDisplayScale() {
		return getMatrixScaleX(displayMatrix);
	}

	public final float getScale() {
		return getMatrixScaleX(suppMatrix);
	}

	/**
	 * Scale 1 is the plain fit; zoomTo's clampToView re-centers afterwards.
	 */
	public final void resetZoom() {
		zoomTo(1.0F, getWidth() / 2.0F, getHeight() / 2.0F);
	}

	/**
	 * A back press with no repeat is tracked and consumed so onKeyUp can decide; repeats and other
	 * keys go to ImageView.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
				event.startTracking();
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;

		}
		return handled;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A tracked, uncanceled back release while zoomed in only resets the zoom; any other
			// release gets the default handling.
			if (event.isTracking() && !event.isCanceled() && this.getScale() > 1.0F) {
				this.resetZoom();
			} else {
				handled = super.onKeyUp(keyCode, event);
			}
			break;
		default:
			handled = super.onKeyUp(keyCode, event);
		}

		return handled;
	}

	/**
	 * Records the laid-out size before running the pending call, which reads it for maxScale; the
	 * call is cleared first so it runs once. On every layout pass any bitmap is then refitted and
	 * its zoom reset to 1.
	 */
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		this.viewWidth = right - left;
		this.viewHeight = bottom - top;
		Runnable r = this.pendingAction;
		if (r != null) {
			this.pendingAction = null;
			r.run();
		}

		if (this.bitmap != null) {
			this.fitBitmapToView(this.bitmap, this.baseMatrix);
			this.centerImage();
			this.setImageMatrix(this.getDisplayMatrix());
			this.resetZoom();
		}
	}

	/**
	 * Every event goes to the gesture detector first. The first two-finger move records the finger
	 * distance, and later ones zoom by the distance ratio times the scale at touch-down, e.g. 200
	 * to 300 pixels from scale 1.5 gives 2.25. The zoom center, getX(1) + x, equals the first
	 * pointer's position.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pinchStartDistance = 0;
			pinchStartScale = getScale();
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2) {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			float value = (float) Math.sqrt((x * x + y * y));
			// Scale relative to the finger distance and scale at the start of the pinch.
			if (pinchStartDistance != 0) {
				zoomTo(value / pinchStartDistance * pinchStartScale, event.getX(1) + x, event.getY(1) + y);
				return true;
			}

			pinchStartDistance = value;
		}
		// Returns false except while pinch zooming, so ImageView's own onTouchEvent still runs.
		return false;
	}

	/**
	 * Caches the new size for getBitmapWidth and getBitmapHeight, using 0 for null. Because the
	 * replaced bitmap is recycled, a caller must not draw or reuse it afterwards; passing the same
	 * bitmap again keeps it.
	 */
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		Drawable d = getDrawable();
		if (d != null) {
			d.setDither(true);
		}

		if (bitmap != null) {
			this.bitmapWidth = bitmap.getWidth();
			this.bitmapHeight = bitmap.getHeight();
		} else {
			this.bitmapWidth = 0;
			this.bitmapHeight = 0;
		}

		Bitmap old = this.bitmap;
		if (old != null && old != bitmap && changeListener != null) {
			Callback listener = changeListener;
		}

		// The previous bitmap is released once it is replaced.
		if (this.bitmap != null && this.bitmap != bitmap && !this.bitmap.isRecycled()) {
			this.bitmap.recycle();
		}

		this.bitmap = bitmap;
	}
}
