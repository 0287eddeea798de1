package com.priviren.newwifijd.widget.activity;

import android.graphics.Bitmap;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class SetBitmapRunnable implements Runnable
{
	final CropBitmapCallback callback;
	private final Bitmap bitmap;
	
	SetBitmapRunnable(CropBitmapCallback c, Bitmap bitmap)
	{
		this.callback = c;
		this.bitmap = bitmap;
	}

	@Override
	public final void run()
	{
        // A null or recycled bitmap is not stored; the toast shows and the screen closes, since
        // there is no image to crop.
        if ((this.bitmap == null) || (this.bitmap.isRecycled())) 
        {
            ToastUtil.showResource(R.string.load_picture_fails, 0);
            this.callback.activity.finish();
        } 
        else 
        {
        	// Stored before the view gets it, so applyCropBounds sees the new source.
        	this.callback.activity.sourceBitmap = this.bitmap;
        	this.callback.activity.imageTouchView.setSourceBitmap(this.callback.activity.sourceBitmap);
        	ImageCutOutActivity.applyCropBounds(this.callback.activity);
        }
	}
}
