/*
 * Maps integer codes to login states.
 */
package com.priviren.xcloud.f.state;

public enum LoginState {
	NOT_LOGIN(0),//未登录
	/**
	 * fromCode matches on the code, not the ordinal, so code 2 can be declared before code 1.
	 */
	LOGIN_WITH_THIS(2),//本设备登录
	LOGIN_WITH_OTHER(1),//其他设备登录
	NET_ERROR(-1),//网络故障
	PARAM_ERROR(3);//参数错误
	int code;
	private LoginState(int index){
		this.code = index;
	}
	public static LoginState fromCode(int code){
		for (LoginState state : LoginState.values()) {
			if (state.code == code){
				return state;
			}
		}
		// Unknown codes fall back to PARAM_ERROR, never null.
		return LoginState.PARAM_ERROR;
	}
}
