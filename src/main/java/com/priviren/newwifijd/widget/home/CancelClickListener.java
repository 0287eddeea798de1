/*
 * Dialog button listener that dismisses the dialog whose button was pressed, whatever the button,
 * and does nothing else.
 */
package com.priviren.newwifijd.widget.home;

import android.content.DialogInterface;

final class CancelClickListener
  implements DialogInterface.OnClickListener
{
  final StorageFragment owner;

  CancelClickListener(StorageFragment paramFragment)
  {
    this.owner = paramFragment;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
