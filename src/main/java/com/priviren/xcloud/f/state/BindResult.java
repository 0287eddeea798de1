/*
 * Maps integer codes to device binding outcomes.
 */
package com.priviren.xcloud.f.state;

public enum BindResult {
	SUCCESS(0),
	BIND_BY_OTHER(1),
	BIND_BY_SELF(2),
	NET_ERROR(-1),
	PARAM_ERROR(3);//参数错误
	int code;
	private BindResult(int index){
		this.code = index;
	}
	public static BindResult fromCode(int code){
		for (BindResult state : BindResult.values()) {
			if (state.code == code){
				return state;
			}
		}
		// Any unknown code falls back to PARAM_ERROR rather than null.
		return BindResult.PARAM_ERROR;
	}
}
