/*
 * Background loop that calls RouterApi.getLanIp for Defaults.defaultId until a call succeeds or
 * the fragment's fetchingMac flag is cleared. On success the response's getDeviceModel value is
 * saved as the Router_Mac preference and set as the cloud instance's last message. It is then
 * passed to connectRouter, which posts the device-list request, notifies the listener and starts
 * the connect thread, and clearing the flag ends the loop. On failure it logs and waits before
 * trying again.
 */
package com.priviren.newwifijd.widget.home;

import com.priviren.newwifijd.common.Defaults;
import com.priviren.newwifijd.listener.TextListener;
import com.priviren.newwifijd.util.TimeUtils;
import com.priviren.xcloud.model.result.RouterInfoResponse;
import com.priviren.xcloud.services.impl.RouterApi;
import com.priviren.xcloud.util.Logger;

final class FetchMacTask
  implements Runnable
{
  final RouterFragment fragment;
  private final TextListener listener;

  FetchMacTask(RouterFragment fragment, TextListener listener)
  {
    this.fragment = fragment;
    this.listener = listener;
  }

  @Override
  public final void run()
  {
    // The flag is checked only once per pass, so clearing it in onPause takes effect after the
    // current request or sleep. An interrupted sleep just prints the trace and comes back to this
    // check.
    while (this.fragment.fetchingMac)
    {
      RouterApi.getInstance();

      RouterInfoResponse macResp = RouterApi.getLanIp(Defaults.defaultId);
      if (macResp.isSuccess())
      {
        TimeUtils.saveStringPref(this.fragment.getHostActivity(), "Router_Mac", macResp.getDeviceModel());
        Logger.debugWithRemote("\u83b7\u53d6\u5230\u8fdc\u7aefmac\uff1a"+macResp.getDeviceModel(), true);
        System.out.println("\u83b7\u53d6\u5230\u8fdc\u7aefmac\uff1a"+macResp.getDeviceModel());
        this.fragment.cloudInstance.setLastMessage(macResp.getDeviceModel());
        this.fragment.connectRouter(this.listener, macResp.getDeviceModel());
        // This must come after connectRouter so the loop ends only once the value has been stored
        // and handed on.
        this.fragment.fetchingMac = false;
      }
       else
      {
        Logger.debugWithRemote("\u83b7\u53d6\u5230\u8fdc\u7aefmac\u5931\u8d25\uff01", true);
        System.out.println("\u83b7\u53d6\u5230\u8fdc\u7aefmac\u5931\u8d25\uff01");
        try
        {
          // Failed attempts are spaced 10000 ms apart, so a router that never answers costs one
          // request every ten seconds until fetchingMac is cleared.
          Thread.sleep(10000L);
        }
        catch (InterruptedException localInterruptedException)
        {
          localInterruptedException.printStackTrace();
        }
      }
    }
  }
}
