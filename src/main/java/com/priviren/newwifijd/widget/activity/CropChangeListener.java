package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.widget.expand.TransformListener;

// 记录剪裁区域的变化并刷新剪裁视图
final class CropChangeListener implements TransformListener {
    final ImageCutOutActivity activity;
    CropChangeListener(ImageCutOutActivity act) {
        activity = act;
    }

    @Override
    public void onTransform(int width, int height, float left, float top, float right, float bottom) {
        // The crop view's report marks the image ready before the new size and edges are stored,
        // and the bounds are applied only after all are set. spareInt and spareInt2 copy width
        // and height.
        ImageCutOutActivity.markImageLoaded(activity);
        activity.imageWidth = width;
        activity.imageHeight = height;
        activity.spareInt = width;
        activity.spareInt2 = height;
        activity.cropLeft = left;
        activity.cropTop = top;
        activity.cropRight = right;
        activity.cropBottom = bottom;
        ImageCutOutActivity.applyCropBounds(activity);
    }
}
