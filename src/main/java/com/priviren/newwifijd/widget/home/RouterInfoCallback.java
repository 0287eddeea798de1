package com.priviren.newwifijd.widget.home;

import android.view.View;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.listener.SearchListener;
import com.priviren.newwifijd.model.ApiResponse;
import com.priviren.newwifijd.model.VipUser;
import com.priviren.xcloud.util.Logger;

/**
 * Receives the router info answer on FetchBinnerTask's thread and posts itself to the UI thread,
 * where it records the router type for the MAC and shows the matching status page.
 */
final class RouterInfoCallback
  implements SearchListener, Runnable
{
  final RouterFragment fragment;
  private final long requestTime;
  private final String mac;
  private ApiResponse response;

  RouterInfoCallback(RouterFragment fragment, long requestTime, String mac)
  {
    this.fragment = fragment;
    this.requestTime = requestTime;
    this.mac = mac;
  }

  @Override
  public final void onResponse(ApiResponse response)
  {
    Logger.debug("Router info of " + this.mac + " answered after " + (System.currentTimeMillis() - this.requestTime) + " ms");
    // An empty or unreadable answer changes nothing.
    if ((response == null) || (response.getStatus() == null))
      return;
    this.response = response;
    this.fragment.uiHandler.post(this);
  }

  /**
   * Types: 1 not VIP (get-VIP page, the page switcher runs), 2 VIP (show-video page), 3 router
   * not bound (status page removed), 4 VIP expired and 5 activity over (cancel page). Any other
   * answer keeps the type and the pages as they were.
   */
  @Override
  public final void run()
  {
    // An answer that comes after the fragment has left its activity is dropped.
    if (!this.fragment.isActivityAlive())
      return;
    switch (this.response.getStatus())
    {
    case NOT_VIP:
      this.fragment.cloudInstance.setRouterType(this.mac, 1);
      this.fragment.showGetVipHint();
      this.fragment.startSpeedTimer();
      break;
    case SUCCESS:
      this.fragment.cloudInstance.setRouterType(this.mac, 2);
      VipUser user = this.response.getUser();
      String vipTime = user == null ? "" : user.getVipTime();
      this.fragment.showVideoHint(this.mac, this.fragment.getString(R.string.vip_expire_format, vipTime));
      break;
    case USER_NOT_BIND:
      this.fragment.cloudInstance.setRouterType(this.mac, 3);
      this.fragment.stopSpeedTimer();
      this.fragment.resetToDisconnected();
      this.fragment.vipPanel.setVisibility(View.GONE);
      break;
    case VIP_TIMEOUT:
      this.fragment.cloudInstance.setRouterType(this.mac, 4);
      this.fragment.showCancelHint();
      break;
    case ACTIVITY_OVER:
      this.fragment.cloudInstance.setRouterType(this.mac, 5);
      this.fragment.showCancelHint();
      break;
    default:
      break;
    }
  }
}
