/*
 * Posted to the UI thread by connectRouter so that sendTrafficRequest, the device-list request to
 * rpcClient, runs there.
 */
package com.priviren.newwifijd.widget.home;

final class QueryRouterInfoTask
  implements Runnable
{
  final RouterFragment fragment;

  QueryRouterInfoTask(RouterFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    this.fragment.sendTrafficRequest();
  }
}
