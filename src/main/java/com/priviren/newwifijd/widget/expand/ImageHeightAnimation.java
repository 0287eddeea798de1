/*
 * Animates an ImageView's height from its current height to a target height over 300 ms by
 * rewriting its layout height on each frame.
 */
package com.priviren.newwifijd.widget.expand;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

public final class ImageHeightAnimation extends Animation {

    private ImageView imageView;

    private int targetHeight;

    private int startHeight;

    // Delta between start and end values
    private int heightDelta;

    public ImageHeightAnimation(ImageView imageView, int targetHeight) {
        this.imageView = imageView;
        // The start height is taken here, so before layout getHeight() returns 0 and the animation
        // starts from zero height.
        this.startHeight = imageView.getHeight();
        this.targetHeight = targetHeight;
        heightDelta = this.startHeight - targetHeight;
        setDuration(300);
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // Example: start 400 and target 100 give a delta of 300. At interpolatedTime 0.5 the
        // height is 400 - 150 = 250, and it reaches 100 at 1.0.
        int newHeight = (int)(startHeight - heightDelta * interpolatedTime);
        ViewGroup.LayoutParams params = this.imageView.getLayoutParams();
        params.height = newHeight;
        this.imageView.requestLayout(); // important，重新布局
    }
}
