// Stand-in for the camera manager of the repackaged barcode scanner (a device driver, not rebuilt).
package com.priviren.xcloud.thirdparty.zxing.camera;

import android.graphics.Rect;

/**
 * The host has no camera, so no preview is ever open and there is no framing rect: ViewfinderView
 * then draws nothing. Called members only.
 */
public final class CameraManager {

    private static final CameraManager INSTANCE = new CameraManager();

    private CameraManager() {
    }

    public static CameraManager get() {
        return INSTANCE;
    }

    /** The part of the preview that is scanned, in view coordinates; null while no camera is open. */
    public Rect getFramingRect() {
        return null;
    }
}
