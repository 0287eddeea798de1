/*
 * Runs the render loop for an MjpegView. While the view is running and its surface exists, it
 * reads one frame from the view's stream and falls back to the last good frame when the read
 * yields nothing. It then draws the frame on a locked canvas according to the view's display mode,
 * with optional fps and date overlays. It reads and writes the view's package-private fields
 * directly, including errorCount: failed reads raise it, fresh frames reset it, and at 200 it sets
 * running false to end the loop. Drawing and setSurfaceSize both lock the SurfaceHolder, so a size
 * change never lands in the middle of a frame.
 */
package com.priviren.xcloud.thirdparty.mjpg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Date;

public final class FrameRenderer extends Thread {

	final MjpegView view;
	private SurfaceHolder holder;
	private int frameCount = 0;
	private long lastFpsTime;
	private Bitmap fpsOverlay;
	private Rect destRect;
	private Bitmap currentFrame;
	
	public FrameRenderer(MjpegView mjpegView, SurfaceHolder surfaceHolder) {
		view = mjpegView;
		holder = surfaceHolder;
	}

	/**
	 * Called from the view's surfaceChanged on another thread; the holder lock keeps the new size
	 * from changing while a frame's rectangle is being computed.
	 */
	public final void setSurfaceSize(int width, int height) {
		synchronized (holder) {
			view.viewWidth = width;
			view.viewHeight = height;
		}
	}

	@Override
	public final void run() {
		// set the time to now
		lastFpsTime = System.currentTimeMillis();						
		PorterDuffXfermode keepBackgroundTransfer = new PorterDuffXfermode(
				PorterDuff.Mode.DST_OVER);
		
		Canvas canvas = null;
		Paint paint = new Paint();
		// Holds the most recent non-null frame so it can be redrawn when a read produces nothing.
		Bitmap lastFrame = null;
		// running is volatile in the view, so the false written by stopThread or by the error
		// limit ends this loop.
		while (view.running) {
			if (view.surfaceReady) {
				try {
					try {
						// currentFrame is a field, so on IOException it keeps the previous frame;
						// that frame equals lastFrame, so it is redrawn without resetting
						// errorCount.
						currentFrame = view.inputStream.readFrame();
					} catch (IOException ignored) {
						// count the failed read, the error limit could result in a stopped stream
						view.errorCount++;
						ignored.printStackTrace();
					}

					canvas = holder.lockCanvas();
					if (canvas == null) {
						// continue still passes through the finally block, so the error limit is
						// still checked when no canvas was available.
						continue;
					}
					synchronized (holder) {
						// on occasion, we get a frame with null data?
						// might be corrupt, don't render it			
						if (currentFrame == null) {
							if (lastFrame != null) {
								// the current frame is corrupt
								// use the last available good frame
								currentFrame = lastFrame;
							}
						}

						if (currentFrame != null) {
							// if the current frame is corrupt, then we may be using		
							// the previous good frame (assigned just above)							
							if (currentFrame != lastFrame) {
								// we haven't assigned the current frame
								// to the 'last good frame' yet
								view.errorCount = 0;								
							}
							int width = currentFrame.getWidth();
							int height = currentFrame.getHeight();

							// Mode 1 keeps the frame's own size and centres it: a 640x480 frame in
							// a 1080x720 view gets offsets 220 and 120 and destRect
							// (220,120,860,600). A frame larger than the view gets negative
							// offsets and is clipped.
							if (view.displayMode == 1) {
								// original size, centered
								int widthOffset = view.viewWidth / 2 - width / 2;
								int heightOffset = view.viewHeight / 2 - height / 2;
								destRect = new Rect(widthOffset, heightOffset,
										width + widthOffset,
										height + heightOffset);
							} else if (view.displayMode == 4) {
								// scaled to fit, keeping the aspect ratio
								int resizedWidth;
								int resizedHeight;
								// Mode 4 fits the frame by width first, then by height if it would
								// overflow. A 400x400 frame (ratio 1.0) in a 1000x600 view first
								// tries 1000x1000; since 1000 > 600 it becomes 600x600, with
								// offsets 200 and 0.
								float sourceAspectRatio = (float) width / height;
								resizedWidth = view.viewWidth;
								resizedHeight = (int) (view.viewWidth / sourceAspectRatio);

								if (resizedHeight > view.viewHeight) {
									resizedHeight = view.viewHeight;
									resizedWidth = (int) (view.viewHeight * sourceAspectRatio);
								}

								int widthOffset = view.viewWidth / 2 - resizedWidth / 2;
								int heightOffset = view.viewHeight / 2 - resizedHeight / 2;
								destRect = new Rect(widthOffset, heightOffset,
										resizedWidth + widthOffset, resizedHeight + heightOffset);
							} else if (view.displayMode == 8) {
								// full screen
								destRect = new Rect(0, 0, view.viewWidth, view.viewHeight);
							} else {
								destRect = null;
							}
							
							canvas.drawColor(Color.BLACK);
							canvas.drawBitmap(currentFrame, null, destRect, paint);
							
							if (view.showFps) {
								paint.setXfermode(keepBackgroundTransfer);																
								if (fpsOverlay != null) {
									int offsetY;
									// bit 1: top, otherwise bottom
									if ((view.overlayPosition & 1) == 1) {
										offsetY = destRect.top;
									} else {
										offsetY = destRect.bottom - fpsOverlay.getHeight();
									}																	
									int offsetX;
									// bit 8: left, otherwise right
									if ((view.overlayPosition & 8) == 8) {
										offsetX = destRect.left;
									} else {
										offsetX = destRect.right - fpsOverlay.getWidth();
									}									
									canvas.drawBitmap(fpsOverlay, offsetX, offsetY, null);
								}
								paint.setXfermode(null);
								frameCount++;								
								// The fps text is rebuilt at most once per second from the frames
								// counted since the last rebuild. The overlay therefore shows the
								// previous interval's rate and is missing for the first second.
								if (System.currentTimeMillis() - lastFpsTime >= 1000L) {
									String fps = frameCount + "fps";									
									frameCount = 0;									
									lastFpsTime = System.currentTimeMillis();
									Paint fpsPaint = view.fpsPaint;
									Rect bounds = new Rect();
									fpsPaint.getTextBounds(fps, 0, fps.length(), bounds);
									// Adding 2 to the bounds leaves a one-pixel margin on each
									// side. The text is shifted right by 1 - bounds.left and
									// centred vertically using ascent and descent.
									int overlayWidth = bounds.width() + 2;
									int overlayHeight = bounds.height() + 2;
									Bitmap overlay = Bitmap.createBitmap(overlayWidth, overlayHeight, Bitmap.Config.ARGB_8888);
									Canvas overlayCanvas = new Canvas(overlay);
									fpsPaint.setColor(view.fpsBackgroundColor);
									overlayCanvas.drawRect(0, 0, overlayWidth, overlayHeight, fpsPaint);
									fpsPaint.setColor(view.fpsTextColor);
									overlayCanvas.drawText(fps, -bounds.left + 1, (overlayHeight / 2) - ((fpsPaint.ascent() + fpsPaint.descent()) / 2) + 1, fpsPaint);
									fpsOverlay = overlay;
								}								
							}

							if (view.showDate) {								
								// The date is reformatted and its paint set up again on every
								// frame. It is drawn at destRect's left edge, with the baseline
								// lowered by the text height so the text sits inside the top edge.
								view.dateText = view.dateFormat.format(new Date(System.currentTimeMillis()));
								view.datePaint.setColor(Color.WHITE);
								view.datePaint.setTextAlign(Paint.Align.LEFT);
								view.datePaint.setTextSize(25);
								view.datePaint.setTypeface(Typeface.DEFAULT);
								view.datePaint.getTextBounds(view.dateText, 0, view.dateText.length(), view.dateBounds);

								canvas.drawText(view.dateText, destRect.left, destRect.top + view.dateBounds.height(), view.datePaint);
							}
						} else {
							view.errorCount++;
						}
						// Keeps the last non-null frame, so a run of empty reads keeps showing the
						// same image.
						lastFrame = currentFrame != null ? currentFrame : lastFrame;
					}
				} finally {
					if (canvas != null) {
						holder.unlockCanvasAndPost(canvas);
					}

					// error limit of MjpegView
					if (view.errorCount >= 200) {
						view.running = false;

						if (view.frameCallback != null) {
							FrameCallback callback = this.view.frameCallback;
						}
					}
				}
			}
		}
	}

}
