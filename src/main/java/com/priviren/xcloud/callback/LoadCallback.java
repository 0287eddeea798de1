/*
 * Callback that receives the UserSettings produced by a load.
 */
package com.priviren.xcloud.callback;

import com.priviren.xcloud.model.UserSettings;

public interface LoadCallback {
	public void onLoad(UserSettings settings);
}
