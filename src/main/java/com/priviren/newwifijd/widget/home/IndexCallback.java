package com.priviren.newwifijd.widget.home;

import com.priviren.newwifijd.widget.expand.OnItemDismissedListener;

final class IndexCallback
  implements OnItemDismissedListener
{
  final RouterFragment fragment;

  IndexCallback(RouterFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * The list position counts the header view, so the adapter row is one less.
   */
  @Override
  public final void onDismissed(int position)
  {
    if (this.fragment.deviceAdapter != null)
      this.fragment.deviceAdapter.removeItem(position - 1);
  }
}
