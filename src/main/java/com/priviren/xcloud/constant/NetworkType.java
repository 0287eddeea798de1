/*
 * Network connection kinds with codes 0 to 2, convertible both ways through fromCode and getCode.
 */
package com.priviren.xcloud.constant;

//网络类型
public enum NetworkType {

	NETWORK_TYPE_WIFI(0),									//连接到Wi-Fi网络
	NETWORK_TYPE_NET(1),									//连接到一般网络
	NETWORK_TYPE_NONE(2);									//未连接
	
	private int code;
	
	private NetworkType(int code) {
		this.code = code;
	}
	
	public final static NetworkType fromCode(int code) {
		for (NetworkType type : values()) {
			if (type.code == code) {
				return type;
			}
		}
		// Codes outside 0 to 2 give null.
		return null;
	}
	
	public final int getCode() {
		return code;
	}
}
