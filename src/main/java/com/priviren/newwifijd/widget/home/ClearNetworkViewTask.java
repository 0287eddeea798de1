/*
 * Runnable that RouterFragment.onCancel posts to the UI thread. It swaps whatever the top
 * container shows for a number-icon row built from an empty string, which clears the speed digits
 * that SpeedUpdateTask draws there.
 */
package com.priviren.newwifijd.widget.home;

import android.view.View;

import com.priviren.newwifijd.util.IconRowBuilder;

final class ClearNetworkViewTask
  implements Runnable
{
  final RouterFragment fragment;

  ClearNetworkViewTask(RouterFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    this.fragment.topInfoContainer.removeAllViews();
    View iconRow = IconRowBuilder.buildNumberIcons("", this.fragment.getHostActivity());
    this.fragment.topInfoContainer.addView(iconRow);
  }
}
