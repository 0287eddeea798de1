/*
 * Returns the list screen to its empty state: it shows the top layout, hides the grid and bottom
 * layout, clears the items, leaves select mode and refreshes the selection bar.
 */
package com.priviren.newwifijd.widget.home;

final class ResetListTask
  implements Runnable
{
  final StorageFragment owner;

  ResetListTask(StorageFragment paramFragment)
  {
    this.owner = paramFragment;
  }

  public final void run()
  {
    this.owner.emptyLayoutTop.setVisibility(0);
    this.owner.stickyGrid.setVisibility(8);
    this.owner.emptyLayoutBottom.setVisibility(8);
    this.owner.listAdapter.clearAll();
    this.owner.listAdapter.setSelectMode(false);
    this.owner.updateSelectionBar();
  }
}
