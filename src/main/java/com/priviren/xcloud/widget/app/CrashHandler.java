/*
 * Serves as the process-wide handler for uncaught exceptions. It logs the full stack trace and,
 * when RuntimeFlags.autoSyncEnabled is set, writes it to a time-stamped file in the log directory.
 * It then builds a shorter message from the first line and the stack frames starting at the app's
 * package. For an OutOfMemoryError, or when the flag is set, it shows a toast on a separate thread
 * and waits three seconds. In every case it ends by shutting the app down and exiting the process.
 */
package com.priviren.xcloud.widget.app;

import android.content.Context;
import android.util.Log;

import com.priviren.xcloud.config.Constants;
import com.priviren.xcloud.config.DateFormats;
import com.priviren.xcloud.config.RuntimeFlags;
import com.priviren.xcloud.util.FileUtils;
import com.priviren.xcloud.util.SystemUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * 上下文.
	 */
	private Context context;

	public CrashHandler(Context context) {
		this.context = context;
	}

	/**
	 * 当未捕获的异常在某一线程无能为力时，会调用该回调函数，结束程序。
	 */
	@Override
	public final void uncaughtException(Thread thread, Throwable throwable) {

		String position = "";
		try {
			StackTraceElement[] stackTraces = throwable.getStackTrace();
			position = String.valueOf(stackTraces[0]);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String detailError = "";
		detailError = Log.getStackTraceString(throwable);
		Log.e("newifiJDerr", detailError);

		// One file is written per crash, named from the crash time, for example
		// java_crash_<time>.txt under the log directory.
		if (RuntimeFlags.autoSyncEnabled) {
			String crashTimeStr = DateFormats.dateTimeFormat
					.format(System.currentTimeMillis());

			String filePath = FileUtils.getRootPath() + Constants.LOG_DIR
					+ "/java_crash_" + crashTimeStr + ".txt";
			FileUtils.createFile(filePath);
			
			File file = new File(filePath);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				fos.write(detailError.getBytes());
				fos.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null)
						fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		String pkgName = context.getPackageName();

		// A trace with no newline is treated as a single first line that runs to the end of the
		// text.
		int lineIdx = detailError.indexOf("\n");
		// 堆栈信息可能为空（无换行）
		if (lineIdx == -1) {
			lineIdx = detailError.length();
		}
		// The text runs from "}:" to the first newline. If "}:" is not on the first line, the
		// index is taken as -1, so the substring starts at 0 and covers the whole first line.
		int markIdx = detailError.indexOf("}:");
		if (markIdx > lineIdx) {
			markIdx = -1;
		}
		// For example, the first line "...ComponentInfo{a/b.C}: java.lang.NullPointerException"
		// gives a markIdx at the '}', so the text starts at ':' and reads ":
		// java.lang.NullPointerException".
		String detailLine = detailError.substring(markIdx + 1,
				lineIdx);

		// The stack part keeps everything from the first occurrence of the package name onward. If
		// the name is not found, the stack part is kept whole.
		String detailStacks = detailError.substring(lineIdx);
		int idx = detailStacks.indexOf(pkgName);
		if (idx != -1) {
			detailStacks = detailStacks.substring(idx);
		}

		detailError = "Caused by " + detailLine + "\n" + detailStacks;
		
		boolean isOutOfMemory = throwable instanceof OutOfMemoryError;
		
		// The three-second sleep gives the toast thread time to show its message before the
		// process is killed.
		if (isOutOfMemory || RuntimeFlags.autoSyncEnabled) {
			// 通知用户程序将要退出
			new ErrorToastThread(this, isOutOfMemory).start();

			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 杀掉当前程序
		SystemUtils.exitApp(context, true);
		// The exit code 1 marks the process as ending in failure.
		System.exit(1);
	}

}
