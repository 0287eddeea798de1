/*
 * Surface view that shows an MJPEG stream drawn by a FrameRenderer thread, which it creates at
 * construction. It keeps the stream, display mode, overlay paints and colours, surface size and
 * error count in package-private fields that the renderer reads and updates each frame. Surface
 * callbacks record whether drawing is possible and pass size changes to the renderer. Destroying
 * the surface stops the thread.
 */
package com.priviren.xcloud.thirdparty.mjpg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MjpegView extends SurfaceView implements SurfaceHolder.Callback {
    private Context context;
    MjpegInputStream inputStream = null;
    boolean showFps = false;
    /**
     * volatile because stopThread writes it on the caller's thread while the renderer reads it in
     * its loop.
     */
    volatile boolean running = false;
    boolean surfaceReady = false;

    private final int errorLimit = 200;
    int errorCount = 0;
    FrameCallback frameCallback;

    Paint fpsPaint;
    int fpsBackgroundColor;
    int fpsTextColor;
    boolean showDate = false;
    Paint datePaint;
    String dateText = "";
    Rect dateBounds = new Rect();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINESE);
    int displayMode;
    int viewWidth;
    int viewHeight;
    int overlayPosition;
    private FrameRenderer renderThread;

    public MjpegView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public MjpegView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    /**
     * Clears running, then joins for up to one second. It retries only when interrupted and drops
     * the interrupt. synchronized makes concurrent callers wait their turn.
     */
    private synchronized void stopThread() {
        if (renderThread != null && renderThread.isAlive()) {
            running = false;
            boolean retry = true;
            while (retry) {
                try {
                    renderThread.join(1000);
                    retry = false;
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    private void initView(Context context) {
        this.context = context;
        SurfaceHolder holder = getHolder();
        renderThread = new FrameRenderer(this, getHolder());
        holder.addCallback(this);
        setFocusable(true);

        // init fps overlay
        fpsPaint = new Paint();
        fpsPaint.setTextAlign(Align.LEFT);
        fpsPaint.setTextSize(20);
        fpsPaint.setTypeface(Typeface.DEFAULT);
        fpsTextColor = Color.WHITE;
        fpsBackgroundColor = Color.BLACK;
        // 0x06 leaves bits 1 and 8 clear, so the fps overlay defaults to the bottom-right.
        // displayMode 1 draws frames at their own size, centred.
        overlayPosition = 0x06;
        displayMode = 1;
        // Before layout these return 0; the real size arrives later through surfaceChanged.
        viewWidth = getWidth();
        viewHeight = getHeight();

        // init date overlay
        datePaint = new Paint();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int f, int w, int h) {
        if (renderThread != null) {
            // Passes the new size through the renderer, which writes viewWidth and viewHeight
            // under the holder lock.
            renderThread.setSurfaceSize(w, h);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // surfaceReady is cleared before stopThread waits, so the renderer stops locking canvases
        // on a surface that is going away.
        surfaceReady = false;
        stopThread();
    }
}
