/*
 * Two device kinds, wireless and wireline, held in StorageDeviceInfo's type field.
 */
package com.priviren.newwifijd.common;

public enum DeviceType {
	
	WIRELESS_DEV,
	
	WIRELINE_DEV;
}
