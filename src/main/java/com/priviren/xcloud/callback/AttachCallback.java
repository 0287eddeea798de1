/*
 * Callback that receives an Android Context when something is attached.
 */
package com.priviren.xcloud.callback;

import android.content.Context;

public interface AttachCallback {

	public void onAttach(Context context);

}
