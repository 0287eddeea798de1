/*
 * Task outcome codes 0 to 6; the code is stored but has no getter or lookup, so it cannot be read
 * from outside the enum.
 */
package com.priviren.xcloud.constant;

//任务结果
public enum TaskResult {

	SUCCESS(0),
	FAILED_USER_OFFINE(1),												//用户已下线
	FAILED_FILE_NOT_EXISTS(2),										//文件不存在
	FAILED_FILE_SIZE_ZERO(3),											//文件大小为0
	FAILED_NOT_AVAILABLE_SDCARD(4),								//没有可用的SD卡
	FAILED_TASK_EXISTS(5),													//任务已存在
	FAILED(6);																		//失败
	
	private int code;
	
	private TaskResult(int code) {
		this.code = code;
	}
	
}
