/*
 * Maps integer status codes to upload outcomes: positive codes mean success and negative codes
 * mean failure.
 */
package com.priviren.xcloud.f.result;

public enum UploadResult {
	CHECK_SUCCESS(1),//校检成功
	UPLOAD_SUCCESS(2),//上传成功
	GET_SUCCESS(3),//获取成功
	
	NAME_OR_PASSWORD_ERROR(-1),// 用户名或密码错误
	UPLOAD_CHECK_CODE_ERROR(-2),// 上传验证码错误
	USER_PIC_NOT_EXIST(-3),//用户图片不存在
	IMAGE_FORMAT_ERROR(-4),// 图片格式错误
	IMAGE_SIZE_ERROR(-5),// 图像大小错误
	ASK_ERROR(-500);//查询错误
	private UploadResult(int index){
		this.code = index;
	}
	private int code;
	public static UploadResult fromCode(int code){
		for (UploadResult state : UploadResult.values()) {
			if (state.code == code){
				return state;
			}
		}
		// An unmatched code returns null, so callers must check before switching on the result.
		return null;
	}
}
