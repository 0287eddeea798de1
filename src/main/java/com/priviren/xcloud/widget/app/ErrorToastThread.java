/*
 * Runs a thread that shows a long toast saying the app is out of memory or hit an error.
 * Looper.prepare and loop give the thread the message queue a toast needs.
 */
package com.priviren.xcloud.widget.app;

import android.os.Looper;
import android.widget.Toast;

import com.priviren.xcloud.widget.expand.ToastUtil;

final class ErrorToastThread extends Thread{
	
	final CrashHandler crashHandler;
	
	private final boolean isOutOfMemory;
	
	ErrorToastThread(final CrashHandler crashHandler, boolean isOutOfMemory){
		this.crashHandler = crashHandler;
		this.isOutOfMemory = isOutOfMemory;
	}

	@Override
	public final void run() {
		Looper.prepare();
		if (isOutOfMemory) {
			ToastUtil.showText("内存不足", Toast.LENGTH_LONG);
		} else {
			ToastUtil.showText("程序出现异常", Toast.LENGTH_LONG);
		}
		Looper.loop();
	}
}
