/*
 * Posted for a read-only disk; it shows the top layout and hides the bottom layout and the grid,
 * the same views ShowProgressTask sets.
 */
package com.priviren.newwifijd.widget.home;

final class ShowLoadingTask
  implements Runnable
{
  final LoadFolderThread owner;

  ShowLoadingTask(LoadFolderThread paramLoadFolderThread)
  {
    this.owner = paramLoadFolderThread;
  }

  public final void run()
  {
    this.owner.owner.emptyLayoutTop.setVisibility(0);
    this.owner.owner.emptyLayoutBottom.setVisibility(8);
    this.owner.owner.stickyGrid.setVisibility(8);
  }
}
