/*
 * Runnable that appends a batch to a ListAdapter's list and redraws the views;
 * ListAdapter.addItems posts it to the main thread.
 */
package com.priviren.newwifijd.widget.adapter;

import java.util.List;

final class AddAllItemsTask implements Runnable {

    private final List items;

    AddAllItemsTask(ListAdapter listadapter, List list) {
        super();
        adapter = listadapter;
        items = list;
    }

    public final void run() {
        // A null batch is skipped without a redraw.
        if (items != null) {
            adapter.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    final ListAdapter adapter;
}
