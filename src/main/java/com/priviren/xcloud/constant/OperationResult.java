/*
 * Names the result codes of storage operations on the device; fromCode is the only lookup, and it
 * returns null for any unlisted code, such as 0 or 13.
 */
package com.priviren.xcloud.constant;

//设备存储操作结果
public enum OperationResult {
	TYPE_SUCCESS(1),														//成功
	TYPE_FAILED_TASK_ID_NOT_EXISTS(2),									//任务ID不存在
	TYPE_FAILED_HAS_DUPLICATION_NAME(3),									//重名
	TYPE_FAILED_NOT_MOUNT_STORAGE_DEVICE(4),								//没有挂载上存储设备
	TYPE_FAILED_CANT_REPLACE(5),											//无法替换
	TYPE_FAILED_CANT_DELETE(6),											//无法删除
	/**
	 * Besides code 1, codes 7 and 8 also signal success, so a check for TYPE_SUCCESS alone misses
	 * them.
	 */
	TYPE_SUCCESS_OPERATING(7),											//成功并正在操作
	TYPE_SUCCESS_OPERATION_FINISH(8),									//成功并且操作完毕
	TYPE_FAILED_DEST_DIR_NOT_EXISTS(9), 									//目标目录不存在
	TYPE_FAILED_ERROR_NET(-1),											//网络错误
	TYPE_FAILED_ERROR_PARAMS(-5),										//请求参数错误
	TYPE_FAILED_DEST_FILE_NOT_EXISTS(10), 								//目标文件不存在
	TYPE_FAILED_ERROR_OTHERS(11), 										//其它错误
	TYPE_FAILED_ERROR_IGNORE(12),	 										//忽略
	/**
	 * Codes 18 and 19 match the disk codes of StorageStatus.
	 */
	TYPE_DISK_READONLY(18), 												//盘是只读状态
	TYPE_DISK_NO_SPACE(19);												//硬盘没有空间
	
	private int code;
	
	private OperationResult(int code) {
		this.code = code;
	}
	
	public final static OperationResult fromCode(int code) {
		for (OperationResult result : values()) {
			if (result.code == code) {
				return result;
			}
		}
		return null;
	}
	
}
