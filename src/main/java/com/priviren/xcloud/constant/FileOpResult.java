/*
 * Maps the reply codes of file operations to named results through fromCode.
 */
package com.priviren.xcloud.constant;

//文件操作结果
public enum FileOpResult {
	
	SUCCESS(1),							//成功
	
	FAILED_NET_ERROR(-1),				//网络错误
	FAILED_TARGET_FILE_EXISTS(-20),	//目标文件已存在
	FAILED_FILE_NOT_EXIST(-14),		//文件不存在
	FAILED_REFUSE(-2),					//操作拒绝
	
	/**
	 * Disk codes 17 to 19 use the same numbers as StorageStatus.
	 */
	FAILED_DISK_NOT_MOUNT(17),			//盘没有挂上
	FAILED_DISK_READONLY(18),			//盘是只读状态
	FAILED_DISK_NO_SPACE(19);			//硬盘没有空间
	
	private int code;
	
	private FileOpResult(int code) {
		this.code = code;
	}
	
	public final static FileOpResult fromCode(int code) {
		for (FileOpResult result : values()) {
			if (result.code == code) {
				return result;
			}
		}
		// Unknown codes, such as 0, are reported as FAILED_NET_ERROR, not as null.
		return FAILED_NET_ERROR;
	}
	
}
