package com.priviren.xcloud.services.impl;

/**
 * 文件同步状态枚举值
 */
public enum SyncStatus {
	STATUS_INIT,// 初始状态
	STATUS_CANT_USE,// 同步盘不可用
	STATUS_CHECKING_AND_NEVER_SYNCHRONIZE,// 检测更新中(第一次同步)
	STATUS_CHECKING_AND_BEFORE_SYNCHRONIZED,// 检测更新中(之后的同步)
	STATUS_NEWEST,// 已经是最新文件
	STATUS_SYNCHRONIZING;// 正在同步文件
}
