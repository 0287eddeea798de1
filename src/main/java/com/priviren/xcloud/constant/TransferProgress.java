/*
 * Packs the transfer state into a single progress code: 100 is complete, 99 and 98 are in progress
 * or queued, 97 down to 87 are failures, and 0 is unknown.
 */
package com.priviren.xcloud.constant;

//传输进度
public enum TransferProgress {
	
	SUCCESS(100),															//传输完成
	
	TRANSMITING(99),														//传输中
	WAITING(98),															//队列中
	
	FAILED_NET_ERROR(97),													//网络错误
	FAILED_PAUSED_BY_USER(96),												//用户暂停
	FAILED_NOT_TRANSFER_AGAIN(95),										//不再继续
	FAILED_LOCAL_STORAGE_DEVICE_NO_SPACE(94),						//本地空间满 
	FAILED_REMOTE_STORAGE_DEVICE_NO_SPACE(93),					//远端空间满 
	FAILED_REMOTE_STORAGE_DEVICE_NOT_MOUNT(92),					//存储设备未挂载
	FAILED_REMOTE_STORAGE_DEVICE_READONLY(91),					//存储设备只读
	FAILED_REMOTE_FILE_NOT_EXIST(90),								//远端文件不存在
	FAILED_USER_ERROR(89),											//用户错误
	FAILED_NO_JURISDICTION(88),										//没有权限
	FAILED_LOCAL_FILE_NOT_EXIST(87),								//本地文件不存在
	
	/**
	 * UNKNOW holds code 0 only; fromCode does not fall back to it.
	 */
	UNKNOW(0);																//未知
	
	private int code;
	
	private TransferProgress(int code) {
		this.code = code;
	}
	
	public final static TransferProgress fromCode(int code) {
		for (TransferProgress progress : values()) {
			if (progress.code == code) {
				return progress;
			}
		}
		// Any code that is not listed, such as 50, yields null.
		return null;
	}

	public final int getCode() {
		return code;
	}
}
