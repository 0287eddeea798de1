/*
 * UI task for a loaded list: it hides both empty layouts, shows the grid and enables the select
 * toggle so items can be selected.
 */
package com.priviren.newwifijd.widget.home;

final class ShowListResultTask
  implements Runnable
{
  final LoadFolderThread owner;

  ShowListResultTask(LoadFolderThread paramLoadFolderThread)
  {
    this.owner = paramLoadFolderThread;
  }

  public final void run()
  {
    this.owner.owner.emptyLayoutTop.setVisibility(8);
    this.owner.owner.emptyLayoutBottom.setVisibility(8);
    this.owner.owner.stickyGrid.setVisibility(0);
    this.owner.owner.selectToggle.setEnabled(true);
  }
}
