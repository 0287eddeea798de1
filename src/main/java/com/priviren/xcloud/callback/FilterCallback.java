/*
 * Predicate over a Device: true keeps it, false drops it.
 */
package com.priviren.xcloud.callback;

import com.priviren.xcloud.model.Device;

public interface FilterCallback {
	public boolean accept(Device device);
}
