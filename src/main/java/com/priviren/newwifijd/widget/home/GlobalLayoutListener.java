package com.priviren.newwifijd.widget.home;

import android.view.ViewTreeObserver;

final class GlobalLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final RouterFragment fragment;

  GlobalLayoutListener(RouterFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * Once the router image has its height, hands it to the list, which stretches it on a pull past
   * the top; then stops listening.
   */
  @Override
  public final void onGlobalLayout()
  {
    if (this.fragment.routerImage.getHeight() > 0)
    {
      this.fragment.routerImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      this.fragment.deviceList.setImageView(this.fragment.routerImage);
    }
  }
}
