/*
 * Runnable posted by GridAdapter.addItems that appends a batch to the grid's item list on the main
 * thread and redraws.
 */
package com.priviren.newwifijd.widget.adapter;

import java.util.ArrayList;
import java.util.List;

final class AddItemsTask implements Runnable {
    private final List items;

    AddItemsTask(GridAdapter gridadapter, List list) {
        super();
        adapter = gridadapter;
        items = list;
    }

    public final void run() {
        if (items != null) {
            // GridAdapter starts with no list, so the first batch creates it; a null batch changes
            // nothing.
            if (adapter.items == null) {
                adapter.items = new ArrayList();
            }
            adapter.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    final GridAdapter adapter;
}
