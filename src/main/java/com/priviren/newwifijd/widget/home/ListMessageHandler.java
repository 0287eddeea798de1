package com.priviren.newwifijd.widget.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;

/**
 * The router tab's UI-thread handler: PageSwitcher asks it to turn the pager, MessagePoller hands
 * it new event rows for the list.
 */
final class ListMessageHandler
  extends Handler
{
  static final int SWITCH_PAGE = 0;
  static final int DEVICE_EVENTS = 1;
  final RouterFragment fragment;

  ListMessageHandler(RouterFragment fragment)
  {
    super(Looper.getMainLooper());
    this.fragment = fragment;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case SWITCH_PAGE:
      // Turns only while the status page is in the pager, going back to page 0 after the last.
      if ((this.fragment.pagerAdapter != null) && (this.fragment.pagerAdapter.getCount() > 1))
        this.fragment.viewPager.setCurrentItem((this.fragment.viewPager.getCurrentItem() + 1) % this.fragment.pagerAdapter.getCount());
      break;
    case DEVICE_EVENTS:
      if (this.fragment.deviceAdapter != null)
        this.fragment.deviceAdapter.updateStatuses((Map) msg.obj);
      break;
    default:
      break;
    }
  }
}
