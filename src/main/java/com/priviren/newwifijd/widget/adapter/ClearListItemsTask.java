package com.priviren.newwifijd.widget.adapter;

final class ClearListItemsTask implements Runnable {
    ClearListItemsTask(ListAdapter listadapter) {
        super();
        adapter = listadapter;
    }

    /**
     * Clears in place, then redraws. If the list was never created, nothing happens.
     */
    public final void run() {
        if (adapter.items != null) {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    final ListAdapter adapter;
}
