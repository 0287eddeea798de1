/*
 * UI task posted when the item count is zero or less: it hides the top layout and the grid, and
 * shows the bottom layout.
 */
package com.priviren.newwifijd.widget.home;

final class ShowErrorTask
  implements Runnable
{
  final LoadFolderThread owner;

  ShowErrorTask(LoadFolderThread paramLoadFolderThread)
  {
    this.owner = paramLoadFolderThread;
  }

  public final void run()
  {
    this.owner.owner.emptyLayoutTop.setVisibility(8);
    this.owner.owner.emptyLayoutBottom.setVisibility(0);
    this.owner.owner.stickyGrid.setVisibility(8);
  }
}
