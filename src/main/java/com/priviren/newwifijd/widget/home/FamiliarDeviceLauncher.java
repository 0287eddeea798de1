/*
 * Opens the familiar-device screen from the router tab, passing it a fixed time captured when the
 * runnable is built.
 */
package com.priviren.newwifijd.widget.home;

import android.content.Intent;

import com.priviren.newwifijd.widget.activity.ShowFamiliarDeviceActivity;

final class FamiliarDeviceLauncher
  implements Runnable
{
  final RouterFragment fragment;
  private final long time;

  FamiliarDeviceLauncher(RouterFragment fragment, long time)
  {
    this.fragment = fragment;
    this.time = time;
  }

  /**
   * Opens the list of the devices that joined after the event's time.
   */
  @Override
  public final void run()
  {
    Intent intent = new Intent(this.fragment.getHostActivity(), ShowFamiliarDeviceActivity.class);
    // The time travels as a long under the key timestamp; the receiving screen must read it with
    // that key and type.
    intent.putExtra("timestamp", this.time);
    this.fragment.startActivity(intent);
  }
}
