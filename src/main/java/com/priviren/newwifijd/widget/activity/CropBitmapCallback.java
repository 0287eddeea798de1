/*
 * Forwards each loaded bitmap to SetBitmapRunnable through runOnUiThread, so the image view and
 * the activity's bitmap field change only on the UI thread.
 */
package com.priviren.newwifijd.widget.activity;

import android.graphics.Bitmap;

import com.priviren.xcloud.util.BitmapCallback;

// 图片加载完成后在UI线程设置图片
final class CropBitmapCallback implements BitmapCallback
{
	final ImageCutOutActivity activity;

	CropBitmapCallback(ImageCutOutActivity act)
	{
		this.activity = act;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap)
	{
		this.activity.runOnUiThread(new SetBitmapRunnable(this, bitmap));
	}
}
