/*
 * Shows the top layout and hides the bottom layout and the grid; it takes the fragment directly
 * rather than a loader thread.
 */
package com.priviren.newwifijd.widget.home;

final class ShowProgressTask
  implements Runnable
{
  final StorageFragment owner;

  ShowProgressTask(StorageFragment paramFragment)
  {
    this.owner = paramFragment;
  }

  public final void run()
  {
    this.owner.emptyLayoutTop.setVisibility(0);
    this.owner.emptyLayoutBottom.setVisibility(8);
    this.owner.stickyGrid.setVisibility(8);
  }
}
