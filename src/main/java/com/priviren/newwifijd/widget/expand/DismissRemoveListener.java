/*
 * Finishes a swipe dismissal once the collapse animation ends. It first reports the row position
 * to the list's swipe listener. It then resets the row view to full opacity, zero horizontal
 * offset and its original height. The list's background view is given the same layout params.
 */
package com.priviren.newwifijd.widget.expand;

import android.view.View;
import android.view.ViewGroup;

import com.priviren.newwifijd.lib.anim.core.AnimationEvent;
import com.priviren.newwifijd.lib.anim.core.AnimationListenerAdapter;
import com.priviren.newwifijd.lib.anim.view.ViewAnimHelper;

final class DismissRemoveListener extends AnimationListenerAdapter {
    final SwipeDismissListView listView;
    private final int position;
    private final View dismissedView;
    private final int originalHeight;

    DismissRemoveListener(SwipeDismissListView listView, int position, View dismissedView, int originalHeight) {
        this.listView = listView;
        this.position = position;
        this.dismissedView = dismissedView;
        this.originalHeight = originalHeight;
    }

    @Override
    public final void onAnimationEnd(AnimationEvent animation) {
        // The swipe listener is optional; when none is set, only the view reset runs.
        if (listView.swipeListener != null)
            listView.swipeListener.onDismissed(position);
        ViewAnimHelper.setAlpha(dismissedView, 1.0f);
        ViewAnimHelper.setTranslationX(dismissedView, 0.0f);
        ViewGroup.LayoutParams params = dismissedView.getLayoutParams();
        params.height = originalHeight;
        dismissedView.setLayoutParams(params);
        // The background view gets the same params object as the row, so both share one height
        // value.
        listView.backgroundView.setLayoutParams(params);
    }
}
