/*
 * Callback handed the Drawable once an icon has been loaded.
 */
package com.priviren.xcloud.callback;

import android.graphics.drawable.Drawable;

public interface IconCallback {
	public void onIconLoaded(Drawable icon);
}
