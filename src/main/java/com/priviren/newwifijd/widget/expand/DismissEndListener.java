/*
 * Hands an animation's end to SwipeDismissListView.performDismiss, so a row is dismissed once its
 * animation finishes.
 */
package com.priviren.newwifijd.widget.expand;

import com.priviren.newwifijd.lib.anim.core.AnimationEvent;
import com.priviren.newwifijd.lib.anim.core.AnimationListenerAdapter;

final class DismissEndListener extends AnimationListenerAdapter {
    final SwipeDismissListView listView;

    DismissEndListener(SwipeDismissListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onAnimationEnd(AnimationEvent animation) {
        // contentView and downPosition are read when the animation ends, not when the listener is
        // built, so it uses whatever the list holds at that moment.
        SwipeDismissListView.performDismiss(listView, listView.contentView, listView.downPosition);
    }
}
