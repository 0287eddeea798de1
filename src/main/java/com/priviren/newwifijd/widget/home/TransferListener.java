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

  public final void onSelect(DownloadFile paramDownloadFile)
  {
  }

  /**
   * Only updates matter. Each one is posted to the main thread via uiHandler, because
   * UpdateProgressTask changes views.
   */
  public final void onUpdate(DownloadFile paramDownloadFile)
  {
    MainThreadUtils.runOnMainThread(this.owner.uiHandler, new UpdateProgressTask(this));
  }
}
