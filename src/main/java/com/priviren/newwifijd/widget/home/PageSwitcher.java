package com.priviren.newwifijd.widget.home;

final class PageSwitcher
  implements Runnable
{
  final RouterFragment fragment;

  PageSwitcher(RouterFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * Runs on the speed timer's thread every speedPeriodMs, so the page turn is posted to the UI
   * thread.
   */
  @Override
  public final void run()
  {
    this.fragment.uiHandler.sendEmptyMessage(ListMessageHandler.SWITCH_PAGE);
  }
}
