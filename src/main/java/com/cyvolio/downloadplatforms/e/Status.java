package com.cyvolio.downloadplatforms.e;

/**
 * Declaration order fixes ordinal(): UNKNOW 0, SUCCESS 1, FAILED 2.
 */
public enum Status {
	// 未知
	UNKNOW,
	// 成功
	SUCCESS,
	// 错误
	FAILED
}
