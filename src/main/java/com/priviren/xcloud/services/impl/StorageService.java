package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.model.protocol.response.DiskInfo;
import com.priviren.xcloud.model.protocol.response.DiskInfoResult;
import com.priviren.xcloud.model.result.RouterSpeedListResponse;
import com.priviren.xcloud.model.result.RouterTrafficStats;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储设备服务：向路由器查询所接存储设备（磁盘分区）的名称与可用空间
 */
public final class StorageService {
	private static StorageService instance;

	private StorageService() {
	}

	public static synchronized StorageService getInstance() {
		if (instance == null) {
			instance = new StorageService();
		}
		return instance;
	}

	/**
	 * Asks the router for the state of its storage devices (get_state_of_storage_device). Each
	 * entry's NAME becomes a disk name and its FREE, in KB, the disk's usable size. A failed query
	 * gives an unsuccessful result with no disks.
	 */
	public static DiskInfoResult getDiskInfo(String token, long storageTime) {
		RouterSpeedListResponse response = RouterApi.getStorageState(token, storageTime);
		List disks = new ArrayList();
		if (response.isSuccess() && response.getItems() != null) {
			for (Object item : response.getItems()) {
				RouterTrafficStats stats = (RouterTrafficStats) item;
				// getStorageState keeps NAME in the mac field and FREE in rxBytes.
				disks.add(new DiskInfo(stats.getMac(), stats.getRxBytes()));
			}
		}
		return new DiskInfoResult(response.isSuccess(), disks);
	}
}
