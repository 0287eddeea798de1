/*
 * Storage mount states keyed by integer code and resolved through fromCode.
 */
package com.priviren.xcloud.constant;

//存储设备状态
public enum MountStatus {

	STATUS_INIT_AND_CHECKING(99),						//初始化并检测中
	STATUS_MOUNTED(1),									//已挂载
	STATUS_NOT_MOUNT(2);								//未挂载
	
	private int code;
	
	private MountStatus(int code) {
		this.code = code;
	}
	
	public final static MountStatus fromCode(int code) {
		// Code 0 also counts as mounted; any other unlisted code returns null.
		if (code != 0) {
			for (MountStatus status : values()) {
				if (status.code == code) {
					return status;
				}
			}
		} else {
			return STATUS_MOUNTED;
		}
		return null;
	}
	
}
