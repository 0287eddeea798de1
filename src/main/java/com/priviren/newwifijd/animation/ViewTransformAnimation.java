/*
 * Holds alpha, scale, rotation and translation values for one View and applies them on every draw
 * as a zero-length, fill-after Animation. attachTo finds or creates the instance bound to a view,
 * and the constructor installs it as that view's animation. Each transform setter follows the same
 * steps: it records the view's current transformed bounds, changes the field, then invalidates the
 * parent over the union of old and new bounds. applyTransformation rebuilds the matrix from the
 * fields each frame. computeMatrix is shared by drawing and by the bounds calculation, so the
 * repainted area matches what is drawn.
 */
package com.priviren.newwifijd.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * An animation that applies alpha, scale, translation and rotation
 * to a View.
 */
public final class ViewTransformAnimation extends Animation {
    /**
     * Maps each view to its instance; the weak keys let a discarded view drop out of the map.
     */
    private static final WeakHashMap animationCache = new WeakHashMap();
    /**
     * Whether the platform is older than API level 11.
     */
    public static final boolean legacySdk = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;

    private float alpha = 1.0f;
    /**
     * Reused for every 3D rotation; save and restore keep rotations from piling up between calls.
     */
    private final Camera camera = new Camera();
    private float pivotX;
    private float pivotY;
    private float rotationX;
    private float rotationY;
    private float rotationZ;
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    private float translationX;
    private float translationY;

    /**
     * oldBounds holds the parent-space area the view covered before a setter changed a value, and
     * newBounds is scratch space for the area after the change.
     */
    private final RectF oldBounds = new RectF();
    private final RectF newBounds = new RectF();

    /**
     * Scratch matrix for computeBounds, reset before each use so earlier transforms do not
     * accumulate.
     */
    private final Matrix matrix = new Matrix();

    /**
     * When false, computeMatrix pivots about the view's centre and ignores pivotX and pivotY.
     */
    private boolean hasPivot;
    /**
     * Weak so this animation does not keep its view alive; every use checks for a cleared
     * reference.
     */
    private final WeakReference viewRef;

    /**
     * Zero duration with fill-after makes the animation finish at once but keep applying its
     * transformation on later draws.
     */
    private ViewTransformAnimation(View view) {
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
        viewRef = new WeakReference(view);
    }

    /**
     * Reuses the cached instance only while it is still the view's current animation; if something
     * else replaced it, a new instance is created, installed on the view and cached.
     */
    public static ViewTransformAnimation attachTo(View view) {
        ViewTransformAnimation anim = (ViewTransformAnimation) animationCache.get(view);
        if((anim == null) || (anim != view.getAnimation())) {
            anim = new ViewTransformAnimation(view);
            animationCache.put(view, anim);
        }
        return anim;
    }

    /**
     * Builds rotation, then scale, then translation into t; t is not reset here, which is why
     * computeBounds resets its matrix before calling.
     */
    private void computeMatrix(Matrix t, View view) {
        float w = (float) view.getWidth();
        float h = (float) view.getHeight();
        float px = hasPivot ? pivotX : w / 2f;
        float py = hasPivot ? pivotY : h / 2f;
        float rx = rotationX;
        float ry = rotationY;
        float rz = rotationZ;

        // Skipped when all three angles are zero. Z is negated before the camera turns, and the
        // pre- and post-translation by the pivot make the rotation happen about that point rather
        // than the origin.
        if(rx != 0.0f || ry != 0.0f || rz != 0.0f) {
            Camera c = camera;
            c.save();
            c.rotateX(rx);
            c.rotateY(ry);
            c.rotateZ(-rz);
            c.getMatrix(t);
            c.restore();
            t.preTranslate(-px, -py);
            t.postTranslate(px, py);
        }

        float sx = scaleX;
        float sy = scaleY;
        // Scale is applied about the origin and then shifted so the pivot stays fixed: with w=100,
        // px=50, sx=2 the shift is -50/100*(200-100) = -50, so x=50 maps to 100-50 = 50.
        if((sx != 1.0f) || (sy != 1.0f)) {
            t.postScale(sx, sy);
            t.postTranslate(-px / w * (sx * w - w), -py / h * (sy * h - h));
        }

        // Added last so the translation itself is neither scaled nor rotated.
        t.postTranslate(translationX, translationY);
    }

    /**
     * Maps the view's local 0,0,w,h box through the current transform, offsets it by left and top
     * into parent coordinates, then orders the edges so left<=right and top<=bottom.
     */
    private void computeBounds(RectF bounds, View view) {
        bounds.set(0.0f, 0.0f, (float) view.getWidth(), (float) view.getHeight());
        Matrix matrix = this.matrix;
        matrix.reset();
        computeMatrix(matrix, view);
        matrix.mapRect(bounds);
        bounds.offset(view.getLeft(), view.getTop());

        if(bounds.right < bounds.left) {
            float f = bounds.right;
            bounds.right = bounds.left;
            bounds.left = f;
        }

        if(bounds.bottom < bounds.top) {
            float f = bounds.top;
            bounds.top = bounds.bottom;
            bounds.bottom = f;
        }
    }

    private void updateOldBounds() {
        View view = (View) viewRef.get();
        if(view != null) {
            computeBounds(oldBounds, view);
        }
    }

    /**
     * Repaints the parent over the old and new areas together, so both the pixels the view leaves
     * and those it moves into are redrawn. Floor and ceil round the edges outward to whole pixels.
     * Does nothing when the view is gone or detached.
     */
    private void invalidateBounds() {
        View view = (View) viewRef.get();
        if((view != null) && (view.getParent() != null)) {
            RectF bounds = newBounds;
            computeBounds(bounds, view);
            bounds.union(oldBounds);
            View parent = (View) view.getParent();
            parent.invalidate((int) Math.floor(bounds.left), (int) Math.floor(bounds.top),
                    (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom));
        }
    }

    public final float getAlpha() {
        return alpha;
    }

    /**
     * Alpha does not change the covered area, so only the view itself is invalidated.
     */
    public final void setAlpha(float f) {
        if(alpha != f) {
            alpha = f;
            View view = (View) viewRef.get();
            if(view != null) {
                view.invalidate();
            }
        }
    }

    @Override
    protected final void applyTransformation(float progress, Transformation t) {
        View view = (View) viewRef.get();
        if(view != null) {
            t.setAlpha(alpha);
            computeMatrix(t.getMatrix(), view);
        }
    }

    public final float getRotationZ() {
        return rotationZ;
    }

    /**
     * Order matters: bounds are captured before the field changes, otherwise the area the view
     * leaves would not be repainted. Every transform setter below uses the same three steps.
     */
    public final void setRotationZ(float f) {
        if(rotationZ != f) {
            updateOldBounds();
            rotationZ = f;
            invalidateBounds();
        }
    }

    public final float getRotationX() {
        return rotationX;
    }

    public final void setRotationX(float f) {
        if(rotationX != f) {
            updateOldBounds();
            rotationX = f;
            invalidateBounds();
        }
    }

    public final float getRotationY() {
        return rotationY;
    }

    public final void setRotationY(float f) {
        if(rotationY != f) {
            updateOldBounds();
            rotationY = f;
            invalidateBounds();
        }
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final void setScaleX(float scaleX) {
        if(this.scaleX != scaleX) {
            updateOldBounds();
            this.scaleX = scaleX;
            invalidateBounds();
        }
    }

    public final float getScaleY() {
        return scaleY;
    }

    public final void setScaleY(float scaleY) {
        if(this.scaleY != scaleY) {
            updateOldBounds();
            this.scaleY = scaleY;
            invalidateBounds();
        }
    }

    public final float getTranslationX() {
        return translationX;
    }

    public final void setTranslationX(float translationX) {
        if(this.translationX != translationX) {
            updateOldBounds();
            this.translationX = translationX;
            invalidateBounds();
        }
    }

    public final float getTranslationY() {
        return translationY;
    }

    public final void setTranslationY(float translationY) {
        if(this.translationY != translationY) {
            updateOldBounds();
            this.translationY = translationY;
            invalidateBounds();
        }
    }

    /**
     * Left edge plus translationX, or 0 when the view is gone.
     */
    public final float getX() {
        View view = (View) viewRef.get();
        return view == null
                ? 0.0f
                : view.getLeft() + translationX;
    }

    /**
     * Converts an absolute x into a translation: with left 40, setX(100) sets translationX to 60.
     * No effect once the view is gone.
     */
    public final void setX(float value) {
        View view = (View) viewRef.get();
        if(view != null) {
            setTranslationX(value - view.getLeft());
        }
    }

    public final float getY() {
        View view = (View) viewRef.get();
        return view == null
                ? 0.0f
                : view.getTop() + translationY;
    }

    /**
     * Same conversion as setX on the vertical axis, relative to the view's top.
     */
    public final void setY(float value) {
        View view = (View) viewRef.get();
        if(view != null) {
            setTranslationY(value - view.getTop());
        }
    }
}
