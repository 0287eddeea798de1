/*
 * Holds the status and size figures of a device disk, with value-based equality over the status,
 * the key and four size numbers. equals and hashCode read exactly the same six fields, so a field
 * added to one must be added to the other. The display strings, usage flag and partition list
 * appear in toString but take no part in equality.
 */
package com.priviren.xcloud.model;

import com.priviren.xcloud.constant.StorageStatus;

import java.util.List;

/**
 * 磁盘信息实体类
 */
public final class DeviceDiskInfo extends BaseModel {
	private StorageStatus diskStatus;
	private boolean xcloudUsed = false;
	private String diskTotalSize;
	private String diskUsedSize;
			
	String key = "";
	/**
	 * Sizes are compared with ==, so two records match only on exact double values, and a NaN size
	 * never equals anything.
	 */
	double diskSize, usableSize, routerOptTotalSize, routerOptUsableSize;
	private List partitionInfo;

	/**
	 * 获取磁盘状况
	 */
	public final StorageStatus getDiskStatus() {
		return diskStatus;
	}
	
	public final void setDiskSize(double diskSize) {
		this.diskSize = diskSize;
	}

	public final void setDiskStatus(StorageStatus diskStatus) {
		this.diskStatus = diskStatus;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final void setUsableSize(double usableSize) {
		this.usableSize = usableSize;
	}

	public final void setRouterOptTotalSize(double routerOptTotalSize) {
		this.routerOptTotalSize = routerOptTotalSize;
	}

	public final void setRouterOptUsableSize(double routerOptUsableSize) {
		this.routerOptUsableSize = routerOptUsableSize;
	}

	@Override
	public final boolean equals(Object o) {
		boolean result = false;
		if (o != null) {
			if (o instanceof DeviceDiskInfo) {
				final DeviceDiskInfo other = (DeviceDiskInfo) o;
				// diskStatus is compared by reference, and the four sizes by exact value.
				if (this.diskStatus == other.diskStatus && this.key.equals(other.key) && this.diskSize == other.diskSize
						&& this.usableSize == other.usableSize && this.routerOptTotalSize == other.routerOptTotalSize
						&& this.routerOptUsableSize == other.routerOptUsableSize) {
					result = true;
				}
			} else {
				// An object of another type falls back to Object's identity comparison, since
				// BaseModel does not override equals.
				result = super.equals(o);
			}
		}
		return result;
	}

	@Override
	public final int hashCode() {
		// Standard 31-multiplier combination, where a null status or key contributes 0.
		int result = diskStatus == null ? 0 : diskStatus.hashCode();
		result = 31 * result + (key == null ? 0 : key.hashCode());
		result = 31 * result + hashOf(diskSize);
		result = 31 * result + hashOf(usableSize);
		result = 31 * result + hashOf(routerOptTotalSize);
		result = 31 * result + hashOf(routerOptUsableSize);
		return result;
	}

	private static int hashOf(double value) {
		// 0.0 and -0.0 compare equal with ==, so they must share a hash code.
		long bits = Double.doubleToLongBits(value == 0.0 ? 0.0 : value);
		// Folds the 64 bits into 32 by XOR of the high and low halves, the same mixing
		// Double.hashCode uses.
		return (int) (bits ^ (bits >>> 32));
	}

	@Override
	public final String toString() {
		return "DeviceDiskInfo [diskStatus=" + diskStatus + ", xcloud_used_disk=" + xcloudUsed + ", disk_total_size="
				+ diskTotalSize + ", disk_used_size=" + diskUsedSize + ", key=" + key + ", diskSize=" + diskSize
				+ ", usableSize=" + usableSize + ", routerOptTotalSize=" + routerOptTotalSize + ", routerOptUsableSize="
				+ routerOptUsableSize
				+ ", \n partitionInfo=" + partitionInfo + "]";
	}
}
