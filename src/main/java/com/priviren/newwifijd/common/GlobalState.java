/*
 * Lazily created singleton holding a raw map, an enabled flag and a time value; StorageMonitor
 * keeps the last reported storage state per DeviceEvent in the map.
 */
package com.priviren.newwifijd.common;

import java.util.Map;

/**
 * 维护全局状态
 *
 */
public final class GlobalState {
	private static GlobalState instance = null;

	private Map map;
	private boolean enabled = true;
	private long time = 0L;

	/**
	 * Synchronized on the class, so concurrent first calls still create only one instance.
	 */
	public synchronized static GlobalState getInstance() {
		if (instance == null) {
			instance = new GlobalState();
		}
		return instance;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final void setMap(Map map) {
		this.map = map;
	}

	public final void setEnabled(boolean enabled) {
		synchronized (instance) {
			this.enabled = enabled;
		}
	}

	public final Map getMap() {
		return map;
	}

	public final long getTime() {
		return time;
	}

	public final boolean isEnabled() {
		return enabled;
	}
}
