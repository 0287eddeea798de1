package com.priviren.xcloud.constant;

public enum ScheduleResult {

	/**
	 * Has no numeric code; only the ordinal and name identify each value.
	 */
	SUCCESS,					//成功
	FAILED_NO_FREE_TIME,		//没有可用时间
	FAILED;						//失败
	
}
