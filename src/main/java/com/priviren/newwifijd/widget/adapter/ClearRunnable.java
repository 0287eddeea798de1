/*
 * Runs on the main thread to empty the adapter's sections and files, call the optional completion
 * callback, then tell the grid to redraw.
 */
package com.priviren.newwifijd.widget.adapter;

import com.priviren.xcloud.callback.OnCompleteListener;

final class ClearRunnable implements Runnable {

    private final OnCompleteListener callback;

    final FileGridAdapter adapter;

    ClearRunnable(FileGridAdapter adapter){
        this.adapter = adapter;
        this.callback = null;
    }

    @Override
    public void run() {
        adapter.sections.clear();
        adapter.files.clear();

        // 完成时回调
        if(this.callback != null){
            this.callback.onComplete();
        }

        // Notify last, so the grid reads the lists after they are empty.
        adapter.notifyDataSetChanged();
    }

}
