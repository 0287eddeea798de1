/*
 * Background thread that loads one folder's picture and video list into the fragment's list
 * adapter, then posts a UI task for the outcome. The outcomes are: the loading view for a
 * read-only disk, the error view for a count of zero or less, the not-found view for a failed
 * request, and the list view when items arrive.
 */
package com.priviren.newwifijd.widget.home;

import android.text.TextUtils;

import com.priviren.xcloud.constant.StorageStatus;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.response.FileListResponse;

import java.util.ArrayList;
import java.util.List;

final class LoadFolderThread extends Thread
{
  final StorageFragment owner;
  private String path;
  private boolean autoRefresh = true;

  public LoadFolderThread(StorageFragment fragment,String path)
  {
	 this.owner = fragment;  
	 this.path = path;
  }

  public final void run()
  {
    // An empty path, or any path other than the one folder checked below, ends the thread without
    // touching the UI.
    if (TextUtils.isEmpty(this.path))
      return;
    // With no connected device, the read-only check is skipped.
    if ((this.owner.cloudInstance.getCurConnectedDevice() != null) && (this.owner.cloudInstance.getCurConnectedDevice().getDevDiskInfo().getDiskStatus() == StorageStatus.STATUS_READONLY))
    {
      this.owner.getHostActivity().runOnUiThread(new ShowLoadingTask(this));
      return;
    }
    int i=0;
    FileListResponse localFileListResponse;
    if (!"/mnt/mmcblk0p1/xcloud".equals(this.path))
      return;
    i = CorrespondenceHelper.getPicVideoCount(this.path);
    // A count of 0 (empty) or -1 (error) shows the error state.
    if (i <= 0)
    {
      this.owner.getHostActivity().runOnUiThread(new ShowErrorTask(this));
    }else{
    	List temList = null;
    	temList = new ArrayList();
    	boolean flag = false;
    	// The count just read is passed as the number of entries to fetch.
    	localFileListResponse = CorrespondenceHelper.getPicVideoList(this.path,i);
    	if(localFileListResponse.isSuccess()){
    		temList.addAll(localFileListResponse.getFiles());
    		flag = true;
    		}
    	// autoRefresh starts true and is not changed here, so success alone picks the branch; a
    	// successful but empty list posts no task and leaves the views as they were.
    	if(autoRefresh&&flag){
    		List temList2 = new ArrayList();
    		temList2.addAll(temList);
  	      if (temList2.size() > 0)
          {
            this.owner.listAdapter.setItems(temList2);
            this.owner.getHostActivity().runOnUiThread(new ShowListResultTask(this));
          }
    	}else{
    		this.owner.getHostActivity().runOnUiThread(new ShowNotFoundTask(this));
    	}
    	}
  }
}
