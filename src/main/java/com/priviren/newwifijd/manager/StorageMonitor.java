/*
 * Tracks storage device changes reported by the router. updateStorageState turns each storage
 * event from RouterApi into a StorageDeviceInfo, splits them into TF cards (mount point containing
 * "mmc") and other devices, takes the newest of each group, and compares it with the previous one
 * kept in GlobalState's map; only a first sighting or a changed title or state lands in changes.
 * start runs a StorageMonitorTask on a new thread with a handler on the calling thread, and stop
 * clears running, interrupts that thread and removes stopTask from the handler.
 */
package com.priviren.newwifijd.manager;

import android.os.Handler;

import com.priviren.newwifijd.common.DeviceEvent;
import com.priviren.newwifijd.common.GlobalState;
import com.priviren.newwifijd.common.TfCardState;
import com.priviren.newwifijd.listener.StorageStateListener;
import com.priviren.newwifijd.model.StorageDeviceInfo;
import com.priviren.newwifijd.util.TimeUtils;
import com.priviren.xcloud.model.result.RouterSpeedListResponse;
import com.priviren.xcloud.model.result.RouterTrafficStats;
import com.priviren.xcloud.services.impl.RouterApi;
import com.priviren.xcloud.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StorageMonitor {
	private static StorageMonitor instance;

	private Thread worker = null;
	String deviceId;
	StorageStateListener listener;
	Handler handler = null;
	Runnable stopTask = null;

	/**
	 * Its map holds the last reported state per DeviceEvent, so comparisons survive across calls
	 * and restarts of the monitor.
	 */
	GlobalState state = GlobalState.getInstance();
	/**
	 * Cleared by stop and set again by start before a new worker is launched.
	 */
	boolean running = true;
	
	/**
	 * Lazily creates the single instance; unlike GlobalState.getInstance it takes no lock.
	 */
	public static StorageMonitor getInstance() {
		if(instance == null) {
			instance = new StorageMonitor();
		}
		return instance;
	}

	/**
	 * 查询存储设备的状态，把TF卡和扩展存储中最新的有变化的记录放入changes
	 */
	static void updateStorageState(StorageMonitor monitor, String uid, long time, Map changes) {
		// Without a map to fill there is nothing to report, so the router is not queried.
		if (changes == null) {
			return;
		}
		// The router reports each storage device as {UUID, NAME, STATE, USED_STATE, TIME,
		// S_CHANGE_TIME, FREE}, which RouterApi stores as name, mac, port, level, txBytes, duration
		// and rxBytes: the mount point, the title, the event (1 inserted, 2 pulled out), the state,
		// the event time and the state change time, in seconds.
		RouterSpeedListResponse result = RouterApi.getStorageState(uid, time);
		// A failed or empty result leaves both changes and the stored states untouched.
		if (!result.isSuccess() || result.getItems() == null || result.getItems().size() <= 0) {
			return;
		}
		List tfCards = new ArrayList();
		List extendDevices = new ArrayList();
		StorageDeviceInfo info = null;
		for (RouterTrafficStats event : (List<RouterTrafficStats>) result.getItems()) {
			TfCardState cardState = null;
			// Port 1 with level 4 gives SpaceIsFull, level 5 SpaceIsFullAndIsReadOnly, level 7
			// falls to Insert; port 2 gives PullOut whatever the level; any other port yields null
			// and the event is skipped.
			switch (event.getPort()) {
			case 1:
				switch (event.getLevel()) {
				case 0:
					cardState = TfCardState.Damaged;
					break;
				// Level 3 maps to no state, so such events are dropped.
				case 3:
					break;
				case 4:
					cardState = TfCardState.SpaceIsFull;
					break;
				case 5:
					cardState = TfCardState.SpaceIsFullAndIsReadOnly;
					break;
				default:
					cardState = TfCardState.Insert;
					break;
				}
				break;
			case 2:
				cardState = TfCardState.PullOut;
				break;
			default:
				break;
			}
			if (cardState != null) {
				Logger.debugTagged("TF_Card_State", String.valueOf(cardState));
				info = new StorageDeviceInfo();
				info.setMountPoint(event.getName());
				info.setTitle(event.getMac());
				info.setState(cardState);
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				long eventTime;
				// State events are dated by the state change time, insert and pull-out events by
				// the event time.
				if (cardState != TfCardState.Insert && cardState != TfCardState.PullOut) {
					eventTime = event.getDuration();
				} else {
					eventTime = event.getTxBytes();
				}
				info.setTime(eventTime);
				Calendar calendar = Calendar.getInstance();
				// Times are in seconds; 1000L keeps the millisecond product in long range.
				calendar.setTimeInMillis(1000L * eventTime);
				try {
					// 今天的记录显示时:分，更早的显示月.日
					if (eventTime > TimeUtils.getTodayMidnightSeconds()) {
						info.setDevicePath(String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":"
								+ String.format("%02d", calendar.get(Calendar.MINUTE)));
					} else {
						// Calendar.MONTH is zero-based, hence the +1; month index 6 and day 3 give
						// "07.03".
						info.setDevicePath(String.format("%02d", calendar.get(Calendar.MONTH) + 1) + "."
								+ String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
					}
					// Mount points containing "mmc" count as TF cards; continue skips the
					// extended-device branch.
					if (event.getName().contains("mmc")) {
						info.setEvent(DeviceEvent.TF_CARD_DEVICE);
						tfCards.add(info);
						continue;
					}
					info.setEvent(DeviceEvent.EXTEND_STORAGE_DEVICE_STATE);
					extendDevices.add(info);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Created on first use so previous states outlive this call.
		Map lastStates = monitor.state.getMap();
		if (lastStates == null) {
			lastStates = new HashMap();
			monitor.state.setMap(lastStates);
		}
		if (tfCards.size() > 0) {
			// compareTo puts the newest time first, so index 0 is the most recent event; times 50
			// and 80 sort as 80, 50.
			Collections.sort(tfCards);
			StorageDeviceInfo latest = (StorageDeviceInfo) tfCards.get(0);
			StorageDeviceInfo last = (StorageDeviceInfo) lastStates.get(DeviceEvent.TF_CARD_DEVICE);
			// The first sighting is always reported; after that only a changed title or state is,
			// so repeated calls with the same newest event add nothing.
			if (last == null) {
				lastStates.put(DeviceEvent.TF_CARD_DEVICE, latest);
				changes.put(DeviceEvent.TF_CARD_DEVICE, latest);
			} else if (!last.getTitle().equals(latest.getTitle()) || last.getState() != latest.getState()) {
				lastStates.put(DeviceEvent.TF_CARD_DEVICE, latest);
				changes.put(DeviceEvent.TF_CARD_DEVICE, latest);
			}
		}
		if (extendDevices.size() > 0) {
			// Same rule as for TF cards, tracked under its own key.
			Collections.sort(extendDevices);
			StorageDeviceInfo latest = (StorageDeviceInfo) extendDevices.get(0);
			StorageDeviceInfo last = (StorageDeviceInfo) lastStates.get(DeviceEvent.EXTEND_STORAGE_DEVICE_STATE);
			if (last == null) {
				lastStates.put(DeviceEvent.EXTEND_STORAGE_DEVICE_STATE, latest);
				changes.put(DeviceEvent.EXTEND_STORAGE_DEVICE_STATE, latest);
			} else if (!last.getTitle().equals(latest.getTitle()) || last.getState() != latest.getState()) {
				lastStates.put(DeviceEvent.EXTEND_STORAGE_DEVICE_STATE, latest);
				changes.put(DeviceEvent.EXTEND_STORAGE_DEVICE_STATE, latest);
			}
		}
	}
	
	/**
	 * A null listener keeps the previous one; the uid is replaced on every call, even when a
	 * worker is already running and no new one starts.
	 */
	public final void start(StorageStateListener listener, String uid) {
		if (listener != null) {
			this.listener = listener;
		}
		this.deviceId = uid;

		if (worker == null || !worker.isAlive()) {
			running = true;
			// Binds to the calling thread's Looper, so start must run on a Looper thread.
			handler = new Handler();
			worker = new Thread(new StorageMonitorTask(this));
			worker.start();
		}
	}

	/**
	 * Does nothing before the first start; the old thread object is kept, and start only creates a
	 * new worker once it has died.
	 */
	public final void stop() {
		if (worker != null) {
			running = false;
			worker.interrupt();
			if(handler != null && stopTask != null) {
				handler.removeCallbacks(stopTask);
			}
		}
	}
}
