/*
 * Turns the crop into a 200x200 PNG named after the logged-in user and saves it under the head
 * image directory. Failures are reported through postMessage. A saved file that exists and is
 * non-empty has its path posted to the UI thread via ShowSavedPathRunnable.
 */
package com.priviren.newwifijd.widget.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.config.Constants;
import com.priviren.xcloud.model.UserInfo;
import com.priviren.xcloud.util.BitmapSaver;
import com.priviren.xcloud.util.FileUtils;

import java.io.File;

//剪裁图片runnable
final class SaveCroppedImageRunnable implements Runnable {
	final ImageCutOutActivity activity;

	SaveCroppedImageRunnable(ImageCutOutActivity act) {
		this.activity = act;
	}

	public final void run() {
		UserInfo userInfo = activity.appManager.getUser();
		// Without a logged-in user there is no name for the file, so saving stops here.
		if ((userInfo == null)
				|| (!this.activity.appManager.isLogin())) 
		{
			//显示保存失败
			ImageCutOutActivity.postMessage(this.activity,
					this.activity.getString(R.string.save_head_fails));
			return;
		}
		//获取准备要剪裁的图片
		Bitmap sourceBitmap = ImageCutOutActivity.cropBitmap(this.activity);
		//获取图片的宽度
		int i = sourceBitmap.getWidth();
		//获取图片的高度
		int j = sourceBitmap.getHeight();
		//创建一个空位图，准备在空位图中绘制要截取的图
		Bitmap headBitmap = Bitmap.createBitmap(200, 200,
				Bitmap.Config.ARGB_8888);
		//创建一张画布
		Canvas canvas = new Canvas((Bitmap) headBitmap);
		//创建一个画笔
		Paint paint = new Paint();
		//抗锯齿
		paint.setAntiAlias(true);
		//在画布上绘制要截取的图片
		canvas.drawBitmap(sourceBitmap, new Rect(0, 0, i, j), new Rect(0,
				0, 200, 200), paint);
		//回收资源
		if ((sourceBitmap != null) && (!sourceBitmap.isRecycled())) {
			// Recycled only after drawBitmap has copied the pixels, because a recycled bitmap
			// cannot be drawn. The draw stretched the whole source into 200x200, so a 400x300 crop
			// scales by 0.5 across and about 0.67 down.
			sourceBitmap.recycle();
		}

		// The file name is the user name, an underscore, the current milliseconds and .png, so
		// repeat saves get distinct names.
		long l = FileUtils.getAvailableSpace();
		// No free space (0 or less) fails before anything is written.
		if (l <= 0L) {
			//SD满--》保存失败
			ImageCutOutActivity.postMessage(
					this.activity,
					this.activity.getString(R.string.sdcard_not_have_spce));
		} else {
			//文件名称：用户名+时间戳+.png
			String fileName = userInfo.getUserName() + "_"
					+ System.currentTimeMillis() + ".png";
			//保存图片
			String savedPath = BitmapSaver.saveBitmap((Bitmap) headBitmap,
					FileUtils.getRootPath() + Constants.HEAD_IMAGE_DIR, fileName,
					Bitmap.CompressFormat.PNG);
			//回收
			if ((headBitmap != null)
					&& (!((Bitmap) headBitmap).isRecycled()))
				((Bitmap) headBitmap).recycle();
			
			// An empty path from saveBitmap means the save failed.
			if (TextUtils.isEmpty(savedPath)) 
			{
				//显示保存失败
				ImageCutOutActivity.postMessage(
						this.activity,
						this.activity.getString(R.string.save_head_fails));
			} else 
			{
				File savedFile = new File(savedPath);
				// Only an existing non-empty file goes on to the UI; a missing or empty file is
				// deleted if present and reported as a failure.
				if ((savedFile.exists()) && (savedFile.length() > 0L)) 
				{
					//将字符串传入到主线程中
					this.activity.runOnUiThread(new ShowSavedPathRunnable(this, savedPath));
					return;
				}
				savedFile.delete();
				ImageCutOutActivity.postMessage(this.activity,
						this.activity.getString(R.string.save_head_fails));
			}
		}
	}
}
