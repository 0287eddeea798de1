/*
 * Body of the thread that startPolling creates. While the fragment's polling flag is set, it calls
 * RouterApi.getWanRate for Defaults.defaultId; when the response is enabled, it posts the
 * getStartTime value to the UI thread as a SpeedUpdateTask. It then sleeps pollIntervalMs, 2500 ms
 * unless changed.
 */
package com.priviren.newwifijd.widget.home;

import com.priviren.newwifijd.common.Defaults;
import com.priviren.xcloud.model.result.RouterTimeResponse;
import com.priviren.xcloud.services.impl.RouterApi;

final class SpeedPollTask
  implements Runnable
{
  final RouterFragment fragment;

  SpeedPollTask(RouterFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    while (this.fragment.polling)
    {
      RouterApi localRouterApi = this.fragment.serviceManager;
      RouterTimeResponse rate = RouterApi.getWanRate(Defaults.defaultId);
      // A response that is not enabled is skipped and the loop just sleeps until the next try.
      if (rate.isEnabled())
      {
        long l = rate.getStartTime();
        // A null host activity means there is nowhere to post. polling is cleared and continue
        // goes straight to the loop test, so the thread ends without sleeping.
        if (this.fragment.getHostActivity() == null)
        {
          this.fragment.polling = false;
          continue;
        }
        this.fragment.getHostActivity().runOnUiThread(new SpeedUpdateTask(this, l));
      }
      try
      {
    	  // stopPolling interrupts this sleep. The exception is only printed, and the loop then
    	  // exits because polling was set false before the interrupt.
    	  Thread.sleep(this.fragment.pollIntervalMs);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }
}
