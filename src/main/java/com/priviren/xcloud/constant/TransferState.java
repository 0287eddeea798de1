/*
 * Transfer states named by string codes; fromValue matches the exact string.
 */
package com.priviren.xcloud.constant;

//传输状态
public enum TransferState {
	
	INITIALIZATION("0"),										//初始化
	READWRONG("3"),												//读取文件出错
	PCWRONG("4"),													//写入pc端出错
	BEFTRANS("5"),													//准备传输
	TRANSSTOP("6"),												//暂停传输
	TRANSCHECK("7"),												//校验文件
	SOCKBROK("8"),													//socket 断开
	TRANSOVER("9"),												//传输结束
	TRANSON("10"),													//正在传输
	NO_JOB("100");													//没有任务

	private String value;
	
	private TransferState(String value) {
		this.value = value;
	}
	
	public final static TransferState fromValue(String value) {
		for (TransferState user : values()) {
			// Comparison is by string equality, so "10" gives TRANSON, while "010", " 10" and any
			// unlisted value give null.
			if (user.value.equals(value)) {
				return user;
			}
		}
		return null;
	}
	
}
