package com.priviren.newwifijd.widget.home;

import com.priviren.xcloud.callback.ItemActionCallback;
import com.priviren.xcloud.model.DownloadFile;
import com.priviren.xcloud.util.MainThreadUtils;

final class TransferListener
  implements ItemActionCallback
{
  final StorageFragment owner;

  TransferListener(StorageFragment paramFragment)
  {
    this.owner = paramFragment;
  }

  public final void onAdd(DownloadFile paramDownloadFile)
  {
  }

  public final void onRemove(DownloadFile paramDownloadFile)
  {
  }

  /**
   * A failed file also counts towards the progress, so the dialog still reaches 100%.
   */
  public final void onSelect(DownloadFile paramDownloadFile)
  {
    MainThreadUtils.runOnMainThread(this.owner.uiHandler, new UpdateProgressTask(this));
  }

  /**
   * Each finished file is posted to the main thread via uiHandler, because
   * UpdateProgressTask changes views.
   */
  public final void onUpdate(DownloadFile paramDownloadFile)
  {
    MainThreadUtils.runOnMainThread(this.owner.uiHandler, new UpdateProgressTask(this));
  }
}
