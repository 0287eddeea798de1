/*
 * Collapses a dismissed row frame by frame: each animation update copies the animated integer into
 * the layout params' height and reapplies them to the view.
 */
package com.priviren.newwifijd.widget.expand;

import android.view.View;
import android.view.ViewGroup;

import com.priviren.newwifijd.lib.anim.core.AnimatedValue;
import com.priviren.newwifijd.lib.anim.core.ValueUpdateListener;

final class DismissHeightUpdateListener implements ValueUpdateListener {
    final SwipeDismissListView listView;
    private final ViewGroup.LayoutParams layoutParams;
    private final View dismissedView;
    
    DismissHeightUpdateListener(SwipeDismissListView listView, ViewGroup.LayoutParams layoutParams, View dismissedView) {
        this.listView = listView;
        this.layoutParams = layoutParams;
        this.dismissedView = dismissedView;
    }

    @Override
    public final void onAnimationUpdate(AnimatedValue animation) {
        // The animated value must be an Integer, or this cast throws ClassCastException.
        layoutParams.height = (Integer)animation.getAnimatedValue();
        // Setting the params again makes the view take the new height on its next layout.
        dismissedView.setLayoutParams(layoutParams);
    }
}
