/*
 * Completion callback that shows a short toast with SwitchRouterActivity's router-load-failed
 * string.
 */
package com.priviren.newwifijd.widget.activity;

import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.callback.OnCompleteListener;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class SwitchRouterErrorCallback implements OnCompleteListener {
	final SwitchRouterActivity activity;

	SwitchRouterErrorCallback(SwitchRouterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete() {
        ToastUtil.showText(activity.getString(R.string.info_router_load_failed), Toast.LENGTH_SHORT);
    }
}
