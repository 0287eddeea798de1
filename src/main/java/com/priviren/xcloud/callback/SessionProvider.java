/*
 * Supplies the current task, as a Switchable, to whoever asks.
 */
package com.priviren.xcloud.callback;

import com.priviren.xcloud.model.Switchable;

public interface SessionProvider {
	
	public Switchable getCurrentTask();
	
}
