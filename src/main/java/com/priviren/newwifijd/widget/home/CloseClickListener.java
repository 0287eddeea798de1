/*
 * Dismisses the dialog on any button press; it has no other effect when clicked.
 */
package com.priviren.newwifijd.widget.home;

import android.content.DialogInterface;

final class CloseClickListener
  implements DialogInterface.OnClickListener
{
  final StorageFragment owner;

  CloseClickListener(StorageFragment paramFragment)
  {
    this.owner = paramFragment;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
