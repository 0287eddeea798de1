/*
 * Carries the sections and files built by rebuildSections. When run on the main thread, it copies
 * them into the adapter's own lists, calls the optional completion callback and notifies the grid.
 */
package com.priviren.newwifijd.widget.adapter;

import com.priviren.xcloud.callback.OnCompleteListener;

import java.util.List;

final class UpdateRunnable implements Runnable {
    private final List sections;

    private final List files;

    private final OnCompleteListener callback;

    final FileGridAdapter adapter;

    UpdateRunnable(FileGridAdapter adapter, List sections,
                   List files){
        this.adapter = adapter;
        this.sections = sections;
        this.files = files;

        this.callback = null;
    }

    @Override
    public void run() {
        // Both lists are refilled in one main-thread step, so getCount and the header counts agree
        // before the grid redraws.
        adapter.sections.clear();
        adapter.sections.addAll(this.sections);

        adapter.files.clear();
        adapter.files.addAll(this.files);

        // 完成时回调
        if(this.callback != null){
            this.callback.onComplete();
        }

        adapter.notifyDataSetChanged();
    }

}
