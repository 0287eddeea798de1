/*
 * Posted by clearAll to empty the adapter's sections and files on the main thread, then notify the
 * grid.
 */
package com.priviren.newwifijd.widget.adapter;

final class ResetRunnable implements Runnable {
    final FileGridAdapter adapter;

    ResetRunnable(FileGridAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.sections.clear();
        adapter.files.clear();

        adapter.notifyDataSetChanged();
    }

}
