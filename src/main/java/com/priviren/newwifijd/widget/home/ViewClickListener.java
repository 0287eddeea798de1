/*
 * Click handler bound to a BaseFragment. A click on the view whose id matches the single case
 * tells the owner's parent to goBack, but only when that parent is a StackFragment; any other id
 * returns at once.
 */
package com.priviren.newwifijd.widget.home;

import android.view.View;

final class ViewClickListener
  implements View.OnClickListener
{
  final BaseFragment owner;

  ViewClickListener(BaseFragment paramBaseFragment)
  {
    this.owner = paramBaseFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default:
      return;
    case 2131099976:
    }
    if (((BaseFragment)this.owner).parent instanceof StackFragment)
      ((StackFragment)((BaseFragment)this.owner).parent).goBack();
  }
}
