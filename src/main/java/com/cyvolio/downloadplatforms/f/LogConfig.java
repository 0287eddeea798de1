/*
 * Holds package-wide logging settings: a level starting at LOG_LEVEL_OFF, a tag, and a millisecond
 * timestamp format.
 */
package com.cyvolio.downloadplatforms.f;

import java.text.SimpleDateFormat;

final class LogConfig {

	static LogLevel level = LogLevel.LOG_LEVEL_OFF;
	static String logTag = " com.cyvolio.log ";
	static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	
	
	
	/**
	 * 
	 * @param logLevel 设置log等级
	 */
	public static void setLogLevel(LogLevel logLevel){
		// Replaces the level for every caller in the package, since the field is static.
		level = logLevel;
	}
	
}
