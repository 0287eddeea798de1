/*
 * Runnable posted by GridAdapter.refresh so that notifyDataSetChanged runs on the main thread.
 */
package com.priviren.newwifijd.widget.adapter;

final class NotifyChangeTask implements Runnable {
    NotifyChangeTask(GridAdapter gridadapter) {
        super();
        adapter = gridadapter;
    }

    public final void run() {
        adapter.notifyDataSetChanged();
    }

    final GridAdapter adapter;
}
