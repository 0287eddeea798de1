/*
 * Verification reply codes, resolved to constants through fromCode.
 */
package com.priviren.xcloud.constant;

//验证结果
public enum VerifyResult {
	
	FAILED(-1),							//失败
	FAILED_ERROR_CODE(-2),				//验证码错误
	
	/**
	 * Two codes mean success: 0 and 3.
	 */
	SUCCESS(0),
	SUCCESS_VERIFICATION_CODE_MAPPING(3);
	
	private int code;
	
	private VerifyResult(int code) {
		this.code = code;
	}
	
	public final static VerifyResult fromCode(int code) {
		for (VerifyResult result : values()) {
			if (result.code == code) {
				return result;
			}
		}
		// Unknown codes, such as 1, fall back to FAILED.
		return VerifyResult.FAILED;
	}
	
}
