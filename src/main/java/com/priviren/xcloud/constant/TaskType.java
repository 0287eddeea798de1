/*
 * Kinds of transfer task keyed by codes 0 to 8: fromCode and getCode convert between constant and
 * number, and isSynchronizationType groups the sync kinds.
 */
package com.priviren.xcloud.constant;

//任务类型
public enum TaskType {
	
	TASK_TYPE_ORDINARY(0),										//普通
	TASK_TYPE_SYNCHRONIZATION_IMAGE(1),							//同步照片
	TASK_TYPE_INSTANT_TAKE_PHOTO(2),								//及时拍照
	TASK_TYPE_FOLDER(3),											//文件夹
	TASK_XCLOUD_SHARE_DOWNLOAD(4),								//xcloud分享下载
	TASK_HIDDEN(5),												//隐藏
	TASK_TYPE_SYNCHRONIZATION_MSG(6),							//同步短信
	TASK_TYPE_SYNCHRONIZATION_ADDRESSLIST(7),					//同步通讯录
	TASK_TYPE_SYNCHRONIZATION_FOLDER_FILE(8);						//同步文件夹
	
	private int code;
	
	private TaskType(int code) {
		this.code = code;
	}
	
	public final static TaskType fromCode(int code) {
		for (TaskType type : values()) {
			if (type.code == code) {
				return type;
			}
		}
		// Unlisted codes give null.
		return null;
	}
	
	/**
	 * True for exactly the four sync constants (codes 1, 6, 7 and 8); a null type gives false.
	 */
	public final static boolean isSynchronizationType(TaskType type) {
		return type == TASK_TYPE_SYNCHRONIZATION_IMAGE || 
				 type == TASK_TYPE_SYNCHRONIZATION_MSG || 
				 type == TASK_TYPE_SYNCHRONIZATION_ADDRESSLIST || 
				 type == TASK_TYPE_SYNCHRONIZATION_FOLDER_FILE; 
	}

	public final int getCode() {
		return code;
	}	
}
