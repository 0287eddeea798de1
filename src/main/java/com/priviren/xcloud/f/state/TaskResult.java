package com.priviren.xcloud.f.state;

public enum TaskResult {

	UNKONW(-1), 

	/**
	 * Success is 1000 and failure is 0, so a zero value means failure rather than success.
	 */
	SUCCESS(1000), // 成功
	FAILED(0), // 失败
	EXCEPTION(-2), // Exception error code
	FAILED_CANT_CONNECT(-3), // 无法连接
	FAILED_SPACE_NOT_ENOUGH(-4), // 空间不足
	FAILED_MEMERY_NOT_ENOUGH(-5), // 内存不足
	TIMEOUT(-6), // Timeout code
	FAILED_AUTHENTICATION(-7), // 用户验证失败
	FIALED_PARAMS_ERROR(-8), // 参数错误
	FAILED_LOCAL_VERSION_TOO_LOW(-9), // APP版本太低
	FAILED_LOCAL_VERSION_TOO_HIGH(-10), // APP版本太高
	FAILED_DISK_NOT_MOUNT(-11), // 磁盘未挂载
	FAILED_ARIA2_NOT_INSTALL(-12), // Aria2未安装
	FAILED_ARIA2_INVALIDATE_BIT_TORRENT_OR_LINK(-13), // Aria2获取到的BitTorrent或下载链接不正确
	FAILED_FILE_NOT_EXISTS(-14), // 文件不存在
	FAILED_ARIA2_MIDDLE_SERVICE_NOT_RUNNING(-15), // Aria2中间服务未运行
	FAILED_ARIA2_NOT_RUNNING(-16), // ARIA2未运行
	FAILED_PLUGIN_MANAGER_PLUGIN_NOT_INSTALLED(-30),// 未安装
	FAILED_PLUGIN_MANAGER_PLUGIN_EXISTS(-31), //已经安装某插件
	FAILED_PLUGIN_MANAGER_PLUGIN_NOT_RUNNING(-32);//某些插件没有打开
	private TaskResult(int value) {
		this.value = value;
	}

	/**
	 * The -1 default is always overwritten by the constructor. Only fromValue can yield -1,
	 * through UNKONW.
	 */
	private int value = -1;

	/**
	 * @return 值
	 */
	public final int getValue() {
		return value;
	}

	/**
	 * 根据返回值获取枚举值
	 */
	public final static TaskResult fromValue(final int value) {
		// An unmatched value returns UNKONW and never null, so callers can switch on the result
		// directly.
		for (TaskResult operation : TaskResult.values()) {
			if (operation.value == value) {
				return operation;
			}
		}
		return UNKONW;
	}
}
