/*
 * Confirms a copy. On click it closes the confirmation dialog, shows a progress dialog built by
 * the fragment's progressBuilder, and starts CopyFilesTask on a new thread for the chosen files.
 */
package com.priviren.newwifijd.widget.home;

import android.content.DialogInterface;

import com.priviren.xcloud.model.RemoteFile;

import java.util.List;

final class CopyConfirmListener
  implements DialogInterface.OnClickListener
{
  final StorageFragment owner;
  private final List<RemoteFile> files;

  CopyConfirmListener(StorageFragment paramFragment, List<RemoteFile> paramList)
  {
    this.owner = paramFragment;
    this.files = paramList;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (paramDialogInterface != null)
      paramDialogInterface.dismiss();
    // The dialog is stored in dialogBuilder before the thread starts, so UpdateProgressTask can
    // dismiss it when the last file is done.
    this.owner.dialogBuilder = this.owner.progressBuilder.create();
    this.owner.dialogBuilder.show();
    new Thread(new CopyFilesTask(this, this.files)).start();
  }
}
