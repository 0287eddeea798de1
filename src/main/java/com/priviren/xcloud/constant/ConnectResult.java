package com.priviren.xcloud.constant;

//连接结果
public enum ConnectResult {
	
	/**
	 * Success codes 0, 8 and 9 are not contiguous; failures use 1 to 7 and 99.
	 */
	SUCCESS_AND_CONNECTED(0),							//连接成功并已建立连接
	SUCCESS_NOT_CONNECTED(8),							//成功但未连接
	SUCCESS_AND_CONNECTING(9),							//成功并正在连接
	
	FAILED_USERNAME_PASSWORD_ERROR(1),					//用户名或密码错误
	FAILED_NO_DEVICE(2),								//查找不到设备
	FAILED_CONNECT_DEVICE(3),							//连接设备失败
	FAILED_NET_ERROR(4),								//网络错误
	FAILED_NO_FREE_TIME(5),								//没有可用时间
	FAILED_MULTI_ONLINE_DEVICE(6),						//多个在线设备
	FAILED_LOGGING(7),									//登录中
	FAILED_OTHER(99);									//其他错误
	
	private int code;
	
	private ConnectResult(int code) {
		this.code = code;
	}
	
}
