/*
 * Lets the user mark a region of an image and crop it out. onCreate takes a bitmap from the "data"
 * extra when one is passed. Otherwise it resolves a file path from "dataUri" or "path" and asks
 * the thumbnail cache for the image, with CropBitmapCallback receiving the result. Static helpers
 * take the activity as an argument and work on its package-private fields: applyCropBounds pushes
 * the stored size and rectangle into the touch view, and cropBitmap turns the on-screen rectangle
 * into source-bitmap pixels. The confirm and upload paths both put a non-cancelable wait dialog
 * into progressDialog and then start their runnable on a new thread.
 */
package com.priviren.newwifijd.widget.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.model.LocalFile;
import com.priviren.xcloud.util.SystemUtils;
import com.priviren.xcloud.util.ThumbnailCache;
import com.priviren.xcloud.widget.expand.CircleCutOutView;
import com.priviren.xcloud.widget.expand.ImageTouchView;
import com.priviren.xcloud.widget.expand.ProgressDialog2;
import com.priviren.xcloud.widget.expand.TransformListener;

public class ImageCutOutActivity extends BaseNewWiFiJDActivity implements
        View.OnClickListener {
    private Button backButton, confirmButton;
    ImageTouchView imageTouchView;
    private CircleCutOutView circleCutOutView;
    Bitmap sourceBitmap;
    private Bitmap resultBitmap;
    /**
     * Set by markImageLoaded; applyCropBounds does nothing while it is false.
     */
    boolean imageLoaded = false;
    int imageWidth, imageHeight;
    /**
     * Crop rectangle in screen coordinates; cropBitmap subtracts the displayed image's origin from
     * these before scaling.
     */
    float cropLeft, cropTop, cropRight, cropBottom;
    private TransformListener cutOutListener = new CropChangeListener(this);
    int spareInt, spareInt2;

    ProgressDialog2 progressDialog;

    static void markImageLoaded(ImageCutOutActivity activity) {
        activity.imageLoaded = true;
    }

    static void postMessage(ImageCutOutActivity activity, String message) {
        activity.runOnUiThread(new ToastRunnable(activity, message));
    }

    /**
     * Both a source bitmap and the loaded flag are required, so a call that comes before the image
     * arrives changes nothing.
     */
    static void applyCropBounds(ImageCutOutActivity activity) {
        if (activity.sourceBitmap != null && activity.imageLoaded) {
            activity.imageTouchView.setImageSize(activity.imageWidth, activity.imageHeight);
            activity.imageTouchView.setBounds(activity.cropLeft, activity.cropTop,
                    activity.cropRight, activity.cropBottom);
        }
    }

    /**
     * Shows a blocking wait dialog first, then hands the string to UploadImageRunnable on a new
     * thread so the UI thread is not held.
     */
    static void startTaskWithProgress(ImageCutOutActivity activity, String value) {
        activity.progressDialog = ProgressDialog2.show(activity,
                activity.getString(2131296354));
        activity.progressDialog.setCancelable(false);
        new Thread(new UploadImageRunnable(activity, value)).start();
    }

    /**
     * Maps the on-screen crop rectangle to source-bitmap pixels: subtract the displayed image's
     * origin, then divide by the displayed scale (fit times zoom). Example: cropLeft 300, displayRect.left 100, scale 2
     * gives x = 100.
     */
    static Bitmap cropBitmap(ImageCutOutActivity activity) {
        // 把裁剪框的屏幕坐标换算成原图中的区域
        float scale = activity.imageTouchView.getDisplayScale();
        RectF displayRect = activity.imageTouchView.getImageBounds();
        float left = activity.cropLeft - displayRect.left;
        float top = activity.cropTop - displayRect.top;
        float right = activity.cropRight - displayRect.left;
        float bottom = activity.cropBottom - displayRect.top;
        int x = (int) (left / scale);
        int y = (int) (top / scale);
        int width = (int) ((right - left) / scale);
        int height = (int) ((bottom - top) / scale);
        int bitmapWidth = activity.imageTouchView.getBitmapWidth();
        int bitmapHeight = activity.imageTouchView.getBitmapHeight();
        // A rectangle that starts left of or above the image gives a negative offset, which clamps
        // to 0; an offset past the bitmap's far edge also resets to 0.
        if (x <= 0) {
            x = 0;
        }
        if (y <= 0) {
            y = 0;
        }
        if (x > bitmapWidth) {
            x = 0;
        }
        if (y > bitmapHeight) {
            y = 0;
        }
        // Width and height are capped at the bitmap size so createBitmap is never asked for more
        // pixels than the source has.
        if (width > bitmapWidth) {
            width = bitmapWidth;
        }
        if (height > bitmapHeight) {
            height = bitmapHeight;
        }
        // A region that would overrun the right or bottom edge is moved to start at 0 rather than
        // trimmed; e.g. bitmap width 100, x 80, width 40 gives startX 0, returning columns 0 to
        // 39.
        int startX = x + width > bitmapWidth ? 0 : x;
        int startY = y + height <= bitmapHeight ? y : 0;
        return Bitmap.createBitmap(activity.imageTouchView.getSourceBitmap(),
                startX, startY, width, height);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_back:
            super.onBackPressed();
            break;
        case R.id.button_confirm:
            progressDialog = ProgressDialog2.show(this,
                    getString(R.string.please_wait));
            // Back cannot dismiss the dialog while SaveCroppedImageRunnable is working.
            progressDialog.setCancelable(false);
            new Thread(new SaveCroppedImageRunnable(this)).start();

            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crop);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        imageTouchView = (ImageTouchView) findViewById(R.id.imagetouchview_crop);
        // The fit settings are applied to the touch view before any bitmap is given to it.
        imageTouchView.setFillRatio();
        imageTouchView.enableRestrictFit();
        circleCutOutView = (CircleCutOutView) findViewById(R.id.cutdview);
        circleCutOutView.setCallback(cutOutListener);

        backButton = (Button) findViewById(R.id.button_back);
        confirmButton = (Button) findViewById(R.id.button_confirm);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // A bitmap passed directly takes precedence; a path is resolved only when it is absent,
        // and a "dataUri" string is preferred over a plain "path".
        sourceBitmap = intent.getParcelableExtra("data");
        if (sourceBitmap == null) {
            String uri = intent.getStringExtra("dataUri");
            String path;
            if (!TextUtils.isEmpty(uri)) {
                path = SystemUtils.getPathFromUri(Uri.parse(uri), this);
            } else {
                path = intent.getStringExtra("path");
            }
            // Failures are logged and the screen closes, since there is no image to crop.
            try {
                LocalFile file = new LocalFile(path);
                // Loading is asynchronous, so the image and its size arrive later through
                // CropBitmapCallback.
                ThumbnailCache.getInstance().requestThumbnail(file,
                        new CropBitmapCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }

        } else {
            if (sourceBitmap == null || sourceBitmap.isRecycled()) {
                finish();
            }
            imageTouchView.setSourceBitmap(sourceBitmap);
        }

    }

    @Override
    protected void onDestroy() {
        // Both bitmaps are recycled to free their pixel memory; sourceBitmap is also nulled so any
        // later null check skips it.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            // 回收bitmap.
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
        }
        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
