/*
 * Background job that replaces any running transfers with downloads of the chosen remote files. It
 * clears the transfer queue and resets the fragment's two progress counters. Each non-directory
 * RemoteFile becomes a DownloadFile under Pictures on external storage. It then registers the
 * fragment's fileListener and submits the batch, after which UpdateProgressTask drives the
 * progress dialog.
 */
package com.priviren.newwifijd.widget.home;

import android.os.Environment;

import com.priviren.xcloud.model.DownloadFile;
import com.priviren.xcloud.model.RemoteFile;
import com.priviren.xcloud.services.impl.TransferTaskManager2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class CopyFilesTask
  implements Runnable
{
  final CopyConfirmListener owner;
  private final List<RemoteFile> files;

  CopyFilesTask(CopyConfirmListener paramCopyConfirmListener, List<RemoteFile> paramList)
  {
    this.owner = paramCopyConfirmListener;
    this.files = paramList;
  }

  public final void run()
  {
		// Everything already queued is cancelled and cleared first, so the new batch starts on an
		// empty queue.
		TransferTaskManager2.cancelAll();
		TransferTaskManager2.stopTransmissionService(this.owner.owner.getHostActivity());
		TransferTaskManager2.clearQueues();
    ArrayList arrayList = new ArrayList();
    // Both counters restart at zero. firstVisibleItem then counts each file submitted, and
    // UpdateProgressTask raises visibleItemCount once per finished or failed file.
    this.owner.owner.visibleItemCount = 0;
    this.owner.owner.firstVisibleItem = 0;

    Iterator localIterator = this.files.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
      {
    	  // The listener is added only after the loop, when firstVisibleItem already holds the
    	  // final count that UpdateProgressTask divides by. Example: [a.jpg, folder, b.mp4]
    	  // submits two downloads, sets firstVisibleItem to 2, and gives local paths ending
    	  // /Pictures/a.jpg and /Pictures/b.mp4.
    	  TransferTaskManager2.addListener(this.owner.owner.fileListener);
    	  TransferTaskManager2.submitTasks(arrayList, this.owner.owner.getHostActivity());
        return;
      }
      RemoteFile localRemoteFile = (RemoteFile)localIterator.next();
      StorageFragment localFragment = this.owner.owner;
      DownloadFile localDownloadFile = new DownloadFile();
      localDownloadFile.setDownloadFileSize(localRemoteFile.getSize());
      localDownloadFile.setRemotePath(localRemoteFile.getAbsolutePath());
      localDownloadFile.setLocalPath(Environment.getExternalStorageDirectory()+"/Pictures/"+localRemoteFile.getName());
      // Directories are never submitted, nor counted.
      if (!localRemoteFile.isDirectory())
      {
    	  localFragment.firstVisibleItem = (1 + localFragment.firstVisibleItem);
    	  arrayList.add(localDownloadFile);
      }
    }
  }
}
