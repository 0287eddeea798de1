/*
 * Body of the thread that RouterFragment starts from the main page button. It first posts
 * ShowSpeedMeterTask to the UI thread, which stops the speed timer and runs the meter animation,
 * then calls RouterApi.oneKeySpeedup with Defaults.defaultId and the device's local IP address.
 */
package com.priviren.newwifijd.widget.home;

import com.priviren.newwifijd.common.Defaults;
import com.priviren.xcloud.services.impl.RouterApi;
import com.priviren.xcloud.util.SystemUtils;

final class LoadRouterTask
  implements Runnable
{
  final RouterFragment fragment;

  LoadRouterTask(RouterFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    // The UI step is only posted, so the request below is sent while the animation runs rather
    // than after it.
    this.fragment.getHostActivity().runOnUiThread(new ShowSpeedMeterTask(this));
    RouterApi localRouterApi = this.fragment.serviceManager;
    RouterApi.oneKeySpeedup(Defaults.defaultId, SystemUtils.getLocalIpAddress()).isSuccess();
  }
}
