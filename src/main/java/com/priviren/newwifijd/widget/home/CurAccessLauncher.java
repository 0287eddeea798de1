/*
 * Opens the connected-devices screen from the router tab, using the fragment's host activity as
 * the intent's context.
 */
package com.priviren.newwifijd.widget.home;

import android.content.Intent;

import com.priviren.newwifijd.widget.activity.CurAccessDeviceActivity;

final class CurAccessLauncher
  implements Runnable
{
  final RouterFragment fragment;

  CurAccessLauncher(RouterFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * Opens the list of the devices connected now.
   */
  @Override
  public final void run()
  {
    this.fragment.startActivity(new Intent(this.fragment.getHostActivity(), CurAccessDeviceActivity.class));
  }
}
