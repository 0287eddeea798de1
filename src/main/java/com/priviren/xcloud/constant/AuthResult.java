/*
 * Maps the codes of an authorization reply to named outcomes: fromCode resolves a number to its
 * constant, and getCode returns the number.
 */
package com.priviren.xcloud.constant;

//授权结果
public enum AuthResult {
	
	FAILED(-1),												//授权失败
	FAILED_NEED_AUTH_CODE_NEW(-2),							//需要验证码(新)
	/**
	 * This is a failure even though its code is positive, so the sign of a code does not separate
	 * success from failure.
	 */
	FAILED_NEED_AUTH_CODE_OLD(1),							//需要验证码(旧)
	FAILED_WINDOWS_REFUSE(-3),								//Windows端拒绝
	FAILED_PARAMS_ERROR(-5),								//参数错误
	
	SUCCESS_USER_MAPPING(0),								//用户映射成功
	SUCCESS_CONFIRM(2),									//确认成功
	SUCCESS_VERIFICATION_CODE_MAPPING(3),					//验证码映射成功
	SUCCESS_RECONNECT(4);									//重新连接
	
	private int code;
	
	private AuthResult(int code) {
		this.code = code;
	}
	
	public final static AuthResult fromCode(int code) {
		for (AuthResult result : values()) {
			if (result.code == code) {
				return result;
			}
		}
		// Any code that is not listed, such as 5, falls back to FAILED rather than null.
		return AuthResult.FAILED;
	}

	public final int getCode() {
		return code;
	}
	
}
