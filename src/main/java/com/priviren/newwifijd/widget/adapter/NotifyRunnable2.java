/*
 * Posted by refresh, so notifyDataSetChanged runs on the main thread after selection or mode
 * changes.
 */
package com.priviren.newwifijd.widget.adapter;

final class NotifyRunnable2 implements Runnable{
    final FileGridAdapter adapter;

    NotifyRunnable2(FileGridAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }

}
