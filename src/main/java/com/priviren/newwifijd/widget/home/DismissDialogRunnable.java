/*
 * Closes the uploadDialog reached through three owner links, but only if that dialog exists and is
 * still showing, so a second run does nothing.
 */
package com.priviren.newwifijd.widget.home;

final class DismissDialogRunnable
  implements Runnable
{
  final CheckTaskRunnable owner;

  DismissDialogRunnable(CheckTaskRunnable paramCheckTaskRunnable)
  {
    this.owner = paramCheckTaskRunnable;
  }

  public final void run()
  {
    if ((this.owner.owner.owner.uploadDialog != null) && (this.owner.owner.owner.uploadDialog.isShowing()))
      this.owner.owner.owner.uploadDialog.dismiss();
  }
}
