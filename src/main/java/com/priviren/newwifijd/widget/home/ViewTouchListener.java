package com.priviren.newwifijd.widget.home;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

final class ViewTouchListener
  implements View.OnTouchListener
{
  final RouterFragment fragment;

  ViewTouchListener(RouterFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * The page switcher pauses while a finger is on the pager and runs again on release when the
   * router type is 1, the rule onResume uses. The touch is never consumed.
   */
  @Override
  public final boolean onTouch(View v, MotionEvent event)
  {
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      this.fragment.stopSpeedTimer();
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      String mac = this.fragment.cloudInstance.getLastMessage();
      if (!TextUtils.isEmpty(mac) && (this.fragment.cloudInstance.getRouterType(mac) == 1))
        this.fragment.startSpeedTimer();
      break;
    default:
      break;
    }
    return false;
  }
}
