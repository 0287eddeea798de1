/*
 * Dialog click listener whose only action, for any button, is to dismiss that dialog.
 */
package com.priviren.newwifijd.widget.home;

import android.content.DialogInterface;

final class DismissClickListener
  implements DialogInterface.OnClickListener
{
  final StorageFragment owner;

  DismissClickListener(StorageFragment paramFragment)
  {
    this.owner = paramFragment;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
