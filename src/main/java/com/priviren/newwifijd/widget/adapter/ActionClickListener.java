/*
 * Click handler that runs a RejectTask for its captured device and position on a background
 * thread, kept in the adapter's shared loaderThread field.
 */
package com.priviren.newwifijd.widget.adapter;

import android.view.View;

import com.priviren.xcloud.model.entity.RouterRankedDevice;

final class ActionClickListener implements View.OnClickListener {

    ActionClickListener(ItemListAdapter listadapter,
                        RouterRankedDevice deviceInfo, int devicePos) {
        super();
        adapter = listadapter;
        device = deviceInfo;
        deivicePosition = devicePos;
    }

    public final void onClick(View v) {
        // A click made while the earlier thread in that shared slot is still alive starts nothing,
        // so one adapter runs at most one such task at a time.
        if (adapter.loaderThread == null || adapter.loaderThread.isAlive() == false) {
            adapter.loaderThread = new Thread(new RejectTask(this, device,
                    deivicePosition));
            adapter.loaderThread.start();
        }

    }

    private final RouterRankedDevice device;
    private final int deivicePosition;
    final ItemListAdapter adapter;
}
