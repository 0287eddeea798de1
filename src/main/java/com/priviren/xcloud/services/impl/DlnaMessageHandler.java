/*
 * Turns three message codes into calls on the DLNA control service, each following the same order:
 * cancel one pending update, send one info request, then schedule that update again.
 */
package com.priviren.xcloud.services.impl;

import android.os.Handler;
import android.os.Message;

/**
 * DLNA消息Handler
 */
final class DlnaMessageHandler extends Handler {
    final DLNAControlServiceImpl service;

    /**
     * Built with the no-argument Handler constructor, so it must be created on a thread that has a
     * Looper and handles its messages on that thread.
     */
    DlnaMessageHandler(DLNAControlServiceImpl serviceImpl) {
        this.service = serviceImpl;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes other than 8001, 8002 and 8003 fall through the switch and are ignored.
        switch (msg.what) {
            case 8001:
                service.cancelStateUpdate();
                service.requestPositionInfo();
                service.scheduleStateUpdate();
                break;
            case 8002:
                service.cancelPositionUpdate();
                service.requestPlayStateInfo();
                service.schedulePositionUpdate();
                break;
            case 8003:
                service.cancelDurationUpdate();
                service.requestVolumeInfo();
                service.scheduleDurationUpdate();
                break;
        }
    }
}
