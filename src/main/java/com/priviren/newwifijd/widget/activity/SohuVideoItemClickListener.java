package com.priviren.newwifijd.widget.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.model.NetworkScope;
import com.priviren.xcloud.model.VolumeInfo;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class SohuVideoItemClickListener implements AdapterView.OnItemClickListener {
	final SohuVideoActivity activity;

	SohuVideoItemClickListener(SohuVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        // With no connected device, a please-select-router toast is shown and nothing else runs.
        if (activity.appManager.getCurConnectedDevice() == null)
        	ToastUtil.showResource(R.string.please_select_router, Toast.LENGTH_SHORT);
        else if (activity.appManager.getCurConnectedDevice().getConnectedNetType() == NetworkScope.INTRANET) {
            if (activity.videoAdapter != null) {
                VolumeInfo localVolumeInfo = activity.videoAdapter.getDataItem(paramInt);
                if (localVolumeInfo != null) {
                    try {
                        String str = "http://127.0.0.1:15008/" + Uri.encode(localVolumeInfo.getPath(), "/ ");
                        str = str.replaceAll(" ", "@");
                        Uri localUri = Uri.parse(str);
                        Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
                        // NEW_TASK lets the player start in its own task.
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // setDataAndType sets both values together, because setType alone would
                        // clear the data URI.
                        localIntent.setDataAndType(localUri, "video/*");
                        // The music-stop broadcast goes out before the player is started.
                        activity.sendBroadcast(new Intent("com.priviren.music.stop"));
                        activity.startActivity(localIntent);
                    } catch (Exception localException) {
                        // Any failure, such as ActivityNotFoundException when no app can view
                        // video, ends in a something-wrong toast and a debug log.
                        ToastUtil.showResource(R.string.something_wrong, Toast.LENGTH_SHORT);
                        Log.d("playVideo", localException.getMessage());
                    }
                }
            }
        } else {
        	ToastUtil.showResource(R.string.operation_not_allowed, Toast.LENGTH_SHORT);
        }
    }
}
