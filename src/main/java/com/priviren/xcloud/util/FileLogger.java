/*
 * Writes a log line to the Android log and, while file saving is on, appends the same line with a
 * timestamp to a text file in logDir. The file name is the current date followed by logFileName,
 * so each day writes to a new file.
 */
package com.priviren.xcloud.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public final class FileLogger {

	private static Boolean enabled = true;

	private static Boolean saveToFile = true;

	private static char level = 'v';

	private static String logDir = "/sdcard/";

	private static int lineCount = 0;

	private static String logFileName = "Log.txt";

	private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	// 写日志，tag参数标签，msg参数消息
	public static void log(String tag, String msg) {

		if (enabled) {
			// With level 'v' as initialised, messages go through Log.d; Log.v is used only for
			// other level values.
			if ('d' == level || 'v' == level)
				Log.d(tag, msg);
			else
				Log.v(tag, msg);

			if (saveToFile == true) {
				// The level letter written to the file is always 'd', whichever Android log call
				// was made.
				String c = String.valueOf('d');
				Date date = new Date();
				String time = dateFormat.format(date);
				String needWriteFiel = time;
				String needWriteMessage = timeFormat.format(date) + "    " + c
						+ "    " + tag + "    " + msg;

				// 创建文件
				File log = new File(logDir, needWriteFiel + logFileName);

				try {
					// 向文件中写入日志内容
					FileWriter filerWriter = new FileWriter(log, true);
					BufferedWriter bufWriter = new BufferedWriter(filerWriter);
					try {
						bufWriter.write(needWriteMessage);
						// 换行
						bufWriter.newLine();
					} finally {
						try {
							bufWriter.close();
						} finally {
							filerWriter.close();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

	}

}
