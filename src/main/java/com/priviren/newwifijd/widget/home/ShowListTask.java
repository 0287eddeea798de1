/*
 * Shows an emptied grid: it hides both empty layouts and clears every adapter item before making
 * the grid visible.
 */
package com.priviren.newwifijd.widget.home;

final class ShowListTask
  implements Runnable
{
  final StorageFragment owner;

  ShowListTask(StorageFragment paramFragment)
  {
    this.owner = paramFragment;
  }

  public final void run()
  {
    this.owner.emptyLayoutTop.setVisibility(8);
    this.owner.emptyLayoutBottom.setVisibility(8);
    this.owner.listAdapter.clearAll();
    this.owner.stickyGrid.setVisibility(0);
  }
}
