/*
 * Status codes 0 to 3 of a Ubus call, mapped by fromCode; any other code returns null.
 */
package com.priviren.xcloud.constant;

//Ubus调用结果
public enum UbusStatus {
	
	/**
	 * Only code 0 means the call succeeded.
	 */
	UBUS_STATUS_OK(0),											//成功
	UBUS_STATUS_INVALID_COMMAND(1),							//无效命令
	UBUS_STATUS_INVALID_ARGUMENT(2),							//无效参数
	UBUS_STATUS_METHOD_NOT_FOUND(3);							//没有发现Ubus方法
	
	private int code;
	
	private UbusStatus(int code) {
		this.code = code;
	}
	
	public final static UbusStatus fromCode(int code) {
		for (UbusStatus status : values()) {
			if (status.code == code) {
				return status;
			}
		}
		return null;
	}
	
}
