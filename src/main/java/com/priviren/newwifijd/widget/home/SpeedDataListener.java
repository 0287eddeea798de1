/*
 * Receives status maps from the StorageMonitor that RouterFragment starts with this listener, and
 * passes non-empty ones to the device adapter. Empty maps are dropped, and so is any map that
 * arrives before the adapter exists.
 */
package com.priviren.newwifijd.widget.home;

import com.priviren.newwifijd.listener.StorageStateListener;

import java.util.Map;

final class SpeedDataListener
  implements StorageStateListener
{
  final RouterFragment fragment;

  SpeedDataListener(RouterFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onSpeedData(Map statuses)
  {
    if ((this.fragment.deviceAdapter != null) && (statuses.size() > 0))
      this.fragment.deviceAdapter.updateStatuses(statuses);
  }
}
