/*
 * Generic reply outcome: 0 is success, 1 is failure, and negative codes mark network or parameter
 * errors.
 */
package com.priviren.xcloud.constant;

//响应结果
public enum ResponseResult {
	
	RESULT_SUCCESS(0),					//成功
	RESULT_FAILED(1),					//失败
	RESULT_NET_ERROR(-1),				//网络错误
	RESULT_PARAMS_ERROR(-5);			//参数错误
	
	private int code;
	
	private ResponseResult(int code) {
		this.code = code;
	}
	
	public final static ResponseResult fromCode(int code) {
		for (ResponseResult result : values()) {
			if (result.code == code) {
				return result;
			}
		}
		// Unlisted codes give null, not RESULT_FAILED.
		return null;
	}
	
}
