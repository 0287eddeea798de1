/*
 * Runnable that shows the short no-free-time toast from its string resource; it holds no state.
 */
package com.priviren.xcloud.correspondence;

import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class NoFreeTimeTipTask implements Runnable {

    @Override
    public final void run() {
        ToastUtil.showResource(R.string.pay_info_nas_no_free_time_tip, Toast.LENGTH_SHORT);
    }
}
