/*
 * Runnable posted by GalleryAdapter.setItems that replaces the gallery's list with the given items
 * on the main thread and redraws.
 */
package com.priviren.newwifijd.widget.adapter;

import com.priviren.xcloud.callback.OnCompleteListener;

import java.util.List;

final class UpdateGalleryTask implements Runnable {
    private final List items;
    private final OnCompleteListener onComplete;

    UpdateGalleryTask(GalleryAdapter galleryadapter, List list) {
        super();
        adapter = galleryadapter;
        items = list;
        onComplete = null;
    }

    public final void run() {
        if (items != null) {
            // Clearing and then adding replaces the contents in place; a null argument keeps the
            // old items but still triggers a redraw.
            adapter.items.clear();
            adapter.items.addAll(items);
        }
        if (onComplete != null) {
            onComplete.onComplete();
        }
        adapter.notifyDataSetChanged();
    }

    final GalleryAdapter adapter;
}
