package com.priviren.newwifijd.listener;

import java.util.List;

/**
 * Receives the recommended video list that FetchManager.fetchList loaded, on the thread that
 * called fetchList.
 */
public interface DeviceListListener {
	public void onListLoaded(List videos);
}
