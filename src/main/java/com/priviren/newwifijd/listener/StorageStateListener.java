package com.priviren.newwifijd.listener;

import java.util.Map;

/**
 * Receives the changed storage rows of StorageMonitor, keyed by DeviceEvent, on the thread that
 * started the monitor.
 */
public interface StorageStateListener {
	public void onSpeedData(Map statuses);
}
