package com.priviren.newwifijd.widget.home;

import com.priviren.newwifijd.listener.TextListener;

final class TextCallback
  implements TextListener
{
  final RouterFragment fragment;

  TextCallback(RouterFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * Gets the router MAC once FetchMacTask has found it, on that task's thread, and asks for the
   * router's VIP info, which onResume does itself only when the MAC was already stored.
   */
  @Override
  public final void onTextSubmitted(String mac)
  {
    this.fragment.queryRouterInfo(mac);
  }
}
