/*
 * Outcomes that ApiResponse.setStatus maps numeric codes onto; OTHER covers unlisted codes.
 */
package com.priviren.newwifijd.model;

public enum ResponseCode {

	USER_NOT_BIND,

	/**
	 * 活动时间已过
	 */
	ACTIVITY_OVER,

	SUCCESS,

	VIP_TIMEOUT,

	NOT_VIP,

	OTHER
}
