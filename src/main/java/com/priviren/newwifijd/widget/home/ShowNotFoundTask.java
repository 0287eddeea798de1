/*
 * Posted when the list request fails; it sets the same views as ShowErrorTask, leaving only the
 * bottom layout visible.
 */
package com.priviren.newwifijd.widget.home;

final class ShowNotFoundTask
  implements Runnable
{
  final LoadFolderThread owner;

  ShowNotFoundTask(LoadFolderThread paramLoadFolderThread)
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
