/*
 * Device storage health, keyed by code 1 and codes 17 to 19; fromCode returns null for any other
 * code.
 */
package com.priviren.xcloud.constant;

//设备存储状态
public enum StorageStatus {

	STATUS_NORMAL(1),							//正常
	STATUS_NOT_MOUNT(17),						//盘没有挂上
	STATUS_READONLY(18),						//盘是只读状态
	STATUS_NO_SPACE(19);						//硬盘没有空间
	
	private int code;
	
	private StorageStatus(int code) {
		this.code = code;
	}
	
	public final static StorageStatus fromCode(int code) {
		for (StorageStatus status : values()) {
			if (status.code == code) {
				return status;
			}
		}
		return null;
	}
	
}
