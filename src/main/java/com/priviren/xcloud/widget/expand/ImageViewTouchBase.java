package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of a MyGallery item: baseMatrix fits the bitmap to the view, suppMatrix holds the
 * user's zoom and pan on top of that.
 */
public class ImageViewTouchBase extends ImageView {
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	private Bitmap bitmap;
	private float maxZoom = 1.0F;
	private Runnable onLayoutRunnable;
	Handler handler = new Handler();
	float initialScale;
	float lastAnimatedValue;

	public ImageViewTouchBase(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public final void showBitmap(Bitmap bitmap) {
		setImageBitmapResetBase(bitmap, true);
	}

	/**
	 * Fits the bitmap to the view; before the first layout the call waits for it.
	 */
	public final void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
		if (getWidth() <= 0) {
			onLayoutRunnable = new ResetBitmapTask(this, bitmap, resetSupp);
			return;
		}
		this.bitmap = bitmap;
		if (bitmap != null) {
			fitToView(bitmap);
			// At most 4 times the larger bitmap-to-view ratio, and never below 1.
			maxZoom = Math.max(1.0F, 4.0F * Math.max((float) bitmap.getWidth() / getWidth(),
					(float) bitmap.getHeight() / getHeight()));
		} else {
			baseMatrix.reset();
			maxZoom = 1.0F;
		}
		super.setImageBitmap(bitmap);
		if (resetSupp) {
			suppMatrix.reset();
		}
		setImageMatrix(getDisplayMatrix());
	}

	private void fitToView(Bitmap bitmap) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float scale = Math.min(Math.min(viewWidth / bitmap.getWidth(), viewHeight / bitmap.getHeight()), 3.0F);
		baseMatrix.reset();
		baseMatrix.postScale(scale, scale);
		baseMatrix.postTranslate((viewWidth - bitmap.getWidth() * scale) / 2.0F,
				(viewHeight - bitmap.getHeight() * scale) / 2.0F);
	}

	private Matrix getDisplayMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Runnable r = onLayoutRunnable;
		if (r != null) {
			onLayoutRunnable = null;
			r.run();
		} else if (bitmap != null) {
			fitToView(bitmap);
			setImageMatrix(getDisplayMatrix());
		}
	}

	/**
	 * User zoom only; 1 means the fitted size.
	 */
	public final float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	public final float getMaxZoom() {
		return maxZoom;
	}

	public final void zoomTo(float scale) {
		zoomToPoint(scale, getWidth() / 2.0F, getHeight() / 2.0F);
	}

	/**
	 * Doubles the zoom about the point, up to the maximum.
	 */
	public final void zoomInAt(float x, float y) {
		zoomToPoint(Math.min(getScale() * 2.0F, maxZoom), x, y);
	}

	/**
	 * Zooms to the scale about the point, kept between 0.5 and the maximum.
	 */
	public final void zoomToPoint(float scale, float x, float y) {
		if (bitmap == null) {
			return;
		}
		scale = Math.max(0.5F, Math.min(scale, maxZoom));
		float deltaScale = scale / getScale();
		suppMatrix.postScale(deltaScale, deltaScale, x, y);
		setImageMatrix(getDisplayMatrix());
	}

	public final void resetScale() {
		zoomTo(1.0F);
		adjustBounds();
	}

	/**
	 * The bitmap's area on the view; null without a bitmap.
	 */
	public final RectF getBitmapRect() {
		if (bitmap == null) {
			return null;
		}
		RectF r = new RectF(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight());
		getDisplayMatrix().mapRect(r);
		return r;
	}

	/**
	 * Moves the picture without opening a gap at an edge; false when it cannot move at all.
	 */
	public final boolean panBy(float dx, float dy) {
		RectF r = getBitmapRect();
		if (r == null) {
			return false;
		}
		dx = r.width() <= getWidth() ? 0.0F : Math.max(getWidth() - r.right, Math.min(dx, -r.left));
		dy = r.height() <= getHeight() ? 0.0F : Math.max(getHeight() - r.bottom, Math.min(dy, -r.top));
		if (dx == 0.0F && dy == 0.0F) {
			return false;
		}
		translateBy(dx, dy);
		return true;
	}

	final void translateBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getDisplayMatrix());
	}

	public final void translateVertically(float dy) {
		translateBy(0.0F, dy);
	}

	/**
	 * Centres the picture along an axis where it is smaller than the view, otherwise removes the
	 * gaps at the edges.
	 */
	public final void adjustBounds() {
		RectF r = getBitmapRect();
		if (r == null) {
			return;
		}
		float deltaX = 0.0F, deltaY = 0.0F;
		if (r.width() < getWidth()) {
			deltaX = (getWidth() - r.width()) / 2.0F - r.left;
		} else if (r.left > 0.0F) {
			deltaX = -r.left;
		} else if (r.right < getWidth()) {
			deltaX = getWidth() - r.right;
		}
		if (r.height() < getHeight()) {
			deltaY = (getHeight() - r.height()) / 2.0F - r.top;
		} else if (r.top > 0.0F) {
			deltaY = -r.top;
		} else if (r.bottom < getHeight()) {
			deltaY = getHeight() - r.bottom;
		}
		translateBy(deltaX, deltaY);
	}
}
