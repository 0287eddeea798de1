/*
 * Kinds of device events; StorageMonitor keys its change map by TF_CARD_DEVICE and
 * EXTEND_STORAGE_DEVICE_STATE.
 */
package com.priviren.newwifijd.common;

public enum DeviceEvent {
	
	/*
	 * 设备下载完毕
	 */
	DOWNLOAD_COMPLATED,
	
	/*
	 * 此设备有TF卡
	 */
	TF_CARD_DEVICE,
	
	/*
	 * 设备的扩展存储的状态有变化
	 */
	EXTEND_STORAGE_DEVICE_STATE,
	
	/**
	 * 此设备有新设备
	 */
	UNFAMILIAR_DEVICE,
	
	/**
	 * 已连设备数的变动
	 */
	CONNECTED_DEVICE_Count
}
