/*
 * Describes one storage device event for display: mount point, title, TF card state, event kind
 * and a time label. Its natural order is by time, newest first, which StorageMonitor relies on to
 * pick the latest event of each kind before comparing title and state with the previous one.
 */
package com.priviren.newwifijd.model;

import com.priviren.newwifijd.common.DeviceEvent;
import com.priviren.newwifijd.common.DeviceType;
import com.priviren.newwifijd.common.TfCardState;

import java.util.List;

public final class StorageDeviceInfo implements Comparable{

	/*
	 * Tf卡事件类型标志
	 */
	private DeviceEvent event;

	/**
	 * 存储空间的类型枚举
	 */
	private DeviceType type;

	private String name;
	
	/**
	 * StorageMonitor stores the display time label here, "HH:mm" for today or "MM.dd" for earlier,
	 * not a file path.
	 */
	private String devicePath;

	private String description;

	private String path;
	/**
	 * Holds the router's reported device name; StorageMonitor treats names containing "mmc" as TF
	 * cards.
	 */
	private String mountPoint;
	
	/*
	 * TF卡的状态
	 */
	private TfCardState state;

	/**
	 * Starts at 0 and is only changed through setLevel.
	 */
	private int level = 0;

	private List items;

	/**
	 * StorageMonitor compares title together with state to decide whether an event counts as a
	 * change.
	 */
	private String title;
	
	/**
	 * 用于结点插入或移除时，按插入或移除的先后顺序排列TF卡，从而显示TF卡顺序也一致
	 */
	private long time = 0;

	public final long getTime() {
		return time;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final void setType(DeviceType type) {
		this.type = type;
	}

	public final void setEvent(DeviceEvent event) {
		this.event = event;
	}

	public final void setState(TfCardState state) {
		this.state = state;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setItems(List items) {
		this.items = items;
	}

	public final String getDescription() {
		return description;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final DeviceEvent getEvent() {
		return event;
	}

	public final void setMountPoint(String mountPoint) {
		this.mountPoint = mountPoint;
	}

	@Override
	public final int compareTo(Object another) {
		long otherTime = ((StorageDeviceInfo) another).time;
		return otherTime > time ? 1 : (otherTime < time ? -1 : 0);
	}

	public final String getName() {
		return name;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final int getLevel() {
		return level;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getTitle() {
		return title;
	}

	public final void setDevicePath(String devicePath) {
		this.devicePath = devicePath;
	}

	public final String getMountPoint() {
		return mountPoint;
	}

	public final TfCardState getState() {
		return state;
	}

	public final String getPath() {
		return path;
	}

	public final DeviceType getType() {
		return type;
	}

	public final String getDevicePath() {
		return devicePath;
	}

	public final List getItems() {
		return items;
	}
}
