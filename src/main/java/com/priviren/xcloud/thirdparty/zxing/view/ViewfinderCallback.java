/*
 * Passes each point that the ZXing decoder reports as a possible barcode feature to a
 * ViewfinderView, which queues it to be drawn as a dot on its next frame.
 */
package com.priviren.xcloud.thirdparty.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderCallback implements ResultPointCallback {
    private final ViewfinderView view;

    public ViewfinderCallback(ViewfinderView viewfinderView) 
    {
      this.view = viewfinderView;
    }

    @Override
    public final void foundPossibleResultPoint(ResultPoint point) {
      view.addPossibleResultPoint(point);
    }
}
