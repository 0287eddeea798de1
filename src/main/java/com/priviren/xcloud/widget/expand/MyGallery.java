/*
 * Gallery of zoomable pictures that sends gestures to the selected item's image view, found by
 * R.id.myImgView, before paging. Flings page only when the picture is not zoomed. Scrolls pan the
 * picture until one of its side edges is inside the view, and from then on move the gallery. A
 * finger lift snaps scale and vertical position back into range. Only the two-argument constructor
 * installs the double-tap detector and pinch listener, so onTouchEvent checks the detector for
 * null.
 */
package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.priviren.xcloud.R;

public class MyGallery extends Gallery {
	private GestureDetector gestureDetector;
	private boolean scrollEnabled = true;

	public MyGallery(Context context) {
		super(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(new DoubleTapListener(this));
		setOnTouchListener(new PinchZoomListener(this));
	}

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final ImageViewTouchBase getCurrentImageView() {
		View view = super.getSelectedView();
		// Returns null when nothing is selected or the item has no such child; every caller here
		// checks.
		return view == null ? null :(ImageViewTouchBase) view.findViewById(R.id.myImgView);
	}
	
	public final void setScrollEnabled(boolean enabled) {
		scrollEnabled  = enabled;
	}
	
	/**
	 * Returns the inner image view instead of the item container.
	 */
	public View getSelectedView() {
		return getCurrentImageView();
	}

	/**
	 * A finger moving right means the previous item, mapped to the left d-pad key. Always returns
	 * true; when there is a view but no bitmap rectangle, nothing happens.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int n;
		if (e2.getX() > e1.getX()) {
			n = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			n = KeyEvent.KEYCODE_DPAD_RIGHT;
		}

		// Only switch pictures when the current one is not zoomed in.
		ImageViewTouchBase view = getCurrentImageView();
		if (view != null) {
			if (view.getBitmapRect() != null) {
				if (view.getScale() <= 1.0F) {
					onKeyDown(n, null);
				}
			}
		} else {
			this.onKeyDown(n, null);
		}
		return true;
	}

	/**
	 * A side edge inside the view means that edge has been reached: the gallery scrolls, and the
	 * picture moves only vertically, and only when it overflows vertically and its scale is above
	 * 1. Otherwise the picture pans both ways, and the gallery scrolls only if panBy returns
	 * false.
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (scrollEnabled) {
			ImageViewTouchBase view = getCurrentImageView();
			if (view != null) {
				RectF scr = view.getBitmapRect();
				if (scr != null) {
					if (scr.left > 0) {
						if (scr.top < 0 || scr.bottom > view.getHeight()) {
							if (view.getScale() > 1.0F) {
								view.panBy(0, -distanceY);
							}
						}
						super.onScroll(e1, e2, distanceX, distanceY);
					} else if (scr.right < view.getWidth()) {
						if (scr.top < 0 || scr.bottom > view.getHeight()) {
							if (view.getScale() > 1.0F) {
								view.panBy(0, -distanceY);
							}
						}
						super.onScroll(e1, e2, distanceX, distanceY);
					} else {
						if (!view.panBy(-distanceX, -distanceY)) {
							super.onScroll(e1, e2, distanceX, distanceY);
						}
					}
				} else {
					super.onScroll(e1, e2, distanceX, distanceY);
				}
			} else {
				super.onScroll(e1, e2, distanceX, distanceY);
			}
		}
		return false;
	}

	/**
	 * On finger lift a picture below scale 1 is reset and others are adjusted. The vertical
	 * correction then uses the rectangle read before that step, e.g. a picture 600 high at top 20
	 * in an 800 high view moves by 100 - 20 = 80.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(event);
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			ImageViewTouchBase view = getCurrentImageView();
			if (view != null) {
				RectF scr = view.getBitmapRect();
				if (view.getScale() < 1.0F) {
					view.resetScale();
				}else{
					view.adjustBounds();
				}
				if (scr != null) {
					int h = view.getHeight();
					float height = scr.height();
					if (height < h) {
						float deltaY = (h - height) / 2 - scr.top;
						view.translateVertically(deltaY);
					} else if (scr.top > 0) {
						view.translateVertically(-scr.top);
					} else if (scr.bottom < h) {
						float deltaY = h - scr.bottom;
						view.translateVertically(deltaY);
					}
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}
}
