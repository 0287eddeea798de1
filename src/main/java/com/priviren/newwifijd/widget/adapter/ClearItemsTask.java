/*
 * Runnable posted by GridAdapter.clearItems that empties the grid's list on the main thread and
 * redraws; while there is no list yet it does nothing.
 */
package com.priviren.newwifijd.widget.adapter;

final class ClearItemsTask implements Runnable {
    ClearItemsTask(GridAdapter gridadapter) {
        super();
        adapter = gridadapter;
    }

    public final void run() {
        if (adapter.items != null) {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    final GridAdapter adapter;
}
