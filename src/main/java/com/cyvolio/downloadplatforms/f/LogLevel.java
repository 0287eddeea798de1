/*
 * Ordered log levels from OFF to DEBUG, each storing its rank 0 to 4 in value.
 */
package com.cyvolio.downloadplatforms.f;

/**
 * log 打印等级
 */
public enum LogLevel{
	LOG_LEVEL_OFF(0), 
	LOG_LEVEL_ERROR(1), 
	LOG_LEVEL_WARN(2),
	LOG_LEVEL_INFO(3), 
	LOG_LEVEL_DEBUG(4);
	
	private int value = 0;
	
	/**
	 * 
	 * @param value 设置log等级
	 */
	private LogLevel(int value) {
        this.value = value;
	}
	
}
