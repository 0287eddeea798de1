/*
 * Opens SohuVideoActivity for a tapped grid folder, passing the folder's path under "folderName"
 * and its thumbnail under "folderPath". The device check comes first, so the grid is not read
 * while offline.
 */
package com.priviren.newwifijd.widget.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.priviren.newwifijd.widget.activity.SohuVideoActivity;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.model.FileInfo;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class FolderItemClickListener
  implements AdapterView.OnItemClickListener
{
  final StorageFragment owner;

  FolderItemClickListener(StorageFragment paramFragment)
  {
    this.owner = paramFragment;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Device curDevice = this.owner.cloudInstance.getCurConnectedDevice();
    // Without a connected device, only a toast is shown.
    if (curDevice == null)
      ToastUtil.showResource(2131296342,  0);
    else if (this.owner.gridAdapter != null)
    {
      FileInfo localFileInfo = this.owner.gridAdapter.getDataItem(paramInt);
      // A null adapter, or a position with no item, does nothing.
      if (localFileInfo != null)
      {
    	  Intent intent = new Intent(this.owner.getHostActivity(), SohuVideoActivity.class);
    	  intent.putExtra("folderName", localFileInfo.getPath());
    	  intent.putExtra("folderPath", localFileInfo.getThumbnail());
    	  this.owner.startActivity(intent);
      }
    }
  }
}
