/*
 * Runs on the main thread for each transfer callback. It raises visibleItemCount and shows the
 * share of firstVisibleItem done, as a percentage, in progressText and progressBar. When all files
 * are done it closes the progress dialog, or relabels the builder's positive button if no dialog
 * exists, then shows a toast.
 */
package com.priviren.newwifijd.widget.home;

import android.text.Html;

import com.priviren.xcloud.widget.expand.ToastUtil;

final class UpdateProgressTask
  implements Runnable
{
  final TransferListener owner;

  UpdateProgressTask(TransferListener paramTransferListener)
  {
    this.owner = paramTransferListener;
  }

  public final void run()
  {
    StorageFragment localFragment1 = this.owner.owner;
    localFragment1.visibleItemCount = (1 + localFragment1.visibleItemCount);
    // Integer division truncates: with 3 files the steps are 33, 66, then 100.
    int i = this.owner.owner.visibleItemCount * 100 / this.owner.owner.firstVisibleItem;
    StorageFragment localFragment2 = this.owner.owner;
    Object[] arrayOfObject = new Object[1];
    arrayOfObject[0] = Integer.valueOf(i);
    this.owner.owner.progressText.setText(Html.fromHtml(localFragment2.getString(2131296498,arrayOfObject)));
    this.owner.owner.progressBar.setProgress(i);
    if (this.owner.owner.visibleItemCount == this.owner.owner.firstVisibleItem)
    {
      if (this.owner.owner.dialogBuilder != null)
        this.owner.owner.dialogBuilder.dismiss();
      else
        this.owner.owner.progressBuilder.setPositiveButtonText("\u5b8c\u6210");
      ToastUtil.showResource(2131296513,  0);
    }
  }
}
