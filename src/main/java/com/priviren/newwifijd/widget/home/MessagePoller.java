package com.priviren.newwifijd.widget.home;

import com.priviren.newwifijd.common.Defaults;
import com.priviren.newwifijd.common.DeviceEvent;
import com.priviren.newwifijd.common.DeviceType;
import com.priviren.newwifijd.common.GlobalState;
import com.priviren.newwifijd.model.StorageDeviceInfo;
import com.priviren.newwifijd.util.TimeUtils;
import com.priviren.xcloud.model.result.RouterDetail;
import com.priviren.xcloud.model.result.RouterListResponse;
import com.priviren.xcloud.model.result.RouterSettingResponse;
import com.priviren.xcloud.services.impl.RouterApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The router tab's connect thread. While scanning is set it asks the router, every
 * pollIntervalMs * 2, for devices that joined since the last one seen (when the unfamiliar-device
 * switch is on) and for the count of connected devices, and posts the new rows to uiHandler.
 */
final class MessagePoller
  implements Runnable
{
  final RouterFragment fragment;
  /**
   * The count last posted; the count row goes out again only when it changes.
   */
  private int lastCount = -1;

  MessagePoller(RouterFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    while (this.fragment.scanning)
    {
      Map events = new HashMap();
      GlobalState state = GlobalState.getInstance();
      if (state.isEnabled())
      {
        long since = state.getTime();
        RouterListResponse strange = RouterApi.getStrangeDeviceInfo(Defaults.defaultId, since);
        if (strange.isSuccess() && (strange.getDeviceList() != null))
        {
          // One row for the devices that joined after the last one seen (the router lists every
          // unfamiliar device). Its time is the query time, so the row's button lists the same
          // devices; the newest join time becomes the next query time.
          List items = new ArrayList();
          StringBuilder names = new StringBuilder();
          long newest = since;
          for (Object o : strange.getDeviceList())
          {
            RouterDetail detail = (RouterDetail) o;
            long joined;
            try
            {
              joined = Long.parseLong(detail.getSortKey());
            }
            catch (NumberFormatException e)
            {
              e.printStackTrace();
              continue;
            }
            if (joined <= since)
              continue;
            newest = Math.max(newest, joined);
            StorageDeviceInfo device = new StorageDeviceInfo();
            device.setPath(detail.getValue());
            device.setMountPoint(detail.getNote());
            // TYPE "0" marks a wired connection.
            device.setType("0".equals(detail.getExtra()) ? DeviceType.WIRELINE_DEV : DeviceType.WIRELESS_DEV);
            items.add(device);
            if (names.length() > 0)
              names.append("\u3001");
            names.append(detail.getNote());
          }
          if (items.size() > 0)
          {
            StorageDeviceInfo row = new StorageDeviceInfo();
            row.setEvent(DeviceEvent.UNFAMILIAR_DEVICE);
            row.setTime(since);
            row.setItems(items);
            row.setMountPoint(names.toString());
            row.setDevicePath(timeText(newest));
            state.setTime(newest);
            events.put(DeviceEvent.UNFAMILIAR_DEVICE, row);
          }
        }
      }
      RouterSettingResponse count = RouterApi.getDeviceCount(Defaults.defaultId);
      if (count.isSuccess() && (count.getCount() != this.lastCount))
      {
        this.lastCount = count.getCount();
        long now = System.currentTimeMillis() / 1000L;
        StorageDeviceInfo row = new StorageDeviceInfo();
        row.setEvent(DeviceEvent.CONNECTED_DEVICE_Count);
        row.setLevel(this.lastCount);
        row.setTime(now);
        row.setDevicePath(timeText(now));
        events.put(DeviceEvent.CONNECTED_DEVICE_Count, row);
      }
      if (events.size() > 0)
        this.fragment.uiHandler.obtainMessage(ListMessageHandler.DEVICE_EVENTS, events).sendToTarget();
      try
      {
        // stopScanning interrupts the sleep, and the loop then sees scanning cleared.
        Thread.sleep(this.fragment.pollIntervalMs * 2);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Hours and minutes for a time of today, month and day for an earlier one, as StorageMonitor
   * shows storage events.
   */
  static String timeText(long seconds)
  {
    String pattern = seconds > TimeUtils.getTodayMidnightSeconds() ? "HH:mm" : "MM.dd";
    return new SimpleDateFormat(pattern).format(new Date(seconds * 1000L));
  }
}
