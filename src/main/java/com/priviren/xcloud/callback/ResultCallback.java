/*
 * Callback reporting success or failure together with a FileCategory.
 */
package com.priviren.xcloud.callback;

import com.priviren.xcloud.constant.FileCategory;

public interface ResultCallback {
	public void onResult(boolean isSuccess, FileCategory category);
}
