package com.priviren.xcloud.constant;

//传输错误
public enum TransferError {

	/**
	 * No codes are attached; declaration order defines ordinal(), so reordering changes it.
	 */
	SUCCESS,							//成功
	FAILED_PAUSE,						//暂停
	FAILED_SERVER_REFUSE,			//服务器拒绝
	FAILED_NO_TRAN,					//没有传输任务
	FAILED_ALREADY_TRAN,				//已经在传输中
	FAILED_STORAGE_DEVICE_NOT_MOUNT,	//存储设备未挂载
	FAILED_STORAGE_DEVICE_READONLY,	//存储设备只读
	FAILED_STORAGE_DEVICE_NO_SPACE,	//存储设备没有空间
	FAILED_NO_JURISDICTION,			//没有权限
	FAILED_FILE_NOT_EXIST,			//文件不存在
	FAILED_ERROR_USER_INFO;			//用户信息错误
	
}
