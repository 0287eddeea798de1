/*
 * Handles a tap on a remote-file list item. In select mode it toggles the item's checked state.
 * Otherwise an image opens RemoteFilePreviewActivity over a window of the list's images. A video
 * plays through a local HTTP address when the device is on the intranet. Other file types do
 * nothing.
 */
package com.priviren.newwifijd.widget.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.widget.activity.RemoteFilePreviewActivity;
import com.priviren.xcloud.constant.FileCategory;
import com.priviren.xcloud.constant.FileType;
import com.priviren.xcloud.model.CachedBitmap;
import com.priviren.xcloud.model.NetworkScope;
import com.priviren.xcloud.model.RemoteFile;
import com.priviren.xcloud.util.ImageLoader;
import com.priviren.xcloud.util.PreviewRange;
import com.priviren.xcloud.widget.expand.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class FileItemClickListener
  implements AdapterView.OnItemClickListener
{
  final StorageFragment owner;

  FileItemClickListener(StorageFragment paramFragment)
  {
    this.owner = paramFragment;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // A tap before the adapter exists is ignored.
    if (this.owner.listAdapter == null)
      return;
    RemoteFile localRemoteFile1 = (RemoteFile)this.owner.listAdapter.getItem(paramInt);
    if (this.owner.listAdapter.getSelectMode())
    {
      boolean bool = localRemoteFile1.isChecked();
      localRemoteFile1.setChecked(!bool);
      // The check box is found by its tag, "checkBox" plus the position, and is null when that row
      // is off screen; the item's own flag always changes, and refresh() follows either way.
      CheckBox localCheckBox = (CheckBox)this.owner.stickyGrid.findViewWithTag("checkBox" + paramInt);
      if (localCheckBox != null)
        localCheckBox.setChecked(!bool);
      this.owner.listAdapter.refresh();
      return;
    }
    if (localRemoteFile1.getRemoteFileType() == FileType.TYPE_IMAGE)
    {
      Intent localIntent1 = new Intent(this.owner.getActivity(), RemoteFilePreviewActivity.class);
      localIntent1.putExtra(RemoteFilePreviewActivity.fileTypeKey, RemoteFilePreviewActivity.imageTypeKey);
      // The preview list holds every item whose file name maps to the image category, in adapter
      // order, and i becomes the tapped item's index in that list.
      List<CachedBitmap> localList = new ArrayList<CachedBitmap>();
      int i = 0;
      Iterator<RemoteFile> localIterator = this.owner.listAdapter.getItems().iterator();
      while (localIterator.hasNext())
      {
        RemoteFile localRemoteFile2 = (RemoteFile)localIterator.next();
        if (FileCategory.fromFileName(localRemoteFile2.getName()) != FileCategory.IMAGE)
          continue;
        if (localRemoteFile1 == localRemoteFile2)
          i = localList.size();
        CachedBitmap localCachedBitmap = new CachedBitmap(localRemoteFile2.getName(), localRemoteFile2.getAbsolutePath(), localRemoteFile2.getSize());
        localList.add(localCachedBitmap);
      }
      int size = localList.size();
      PreviewRange localPreviewRange = null;
      // At most 200 images are previewed. start and end are absolute indexes into the full list
      // that is passed, while i becomes the tapped image's position relative to start. With 300
      // images: tapping 150 gives start 50, end 249, i 100; tapping 30 gives start 0, end 199, i
      // 30; tapping 250 gives after 49, start 100, end 299, i 150. With 200 or fewer images, the
      // window is the whole list.
      if (size > 0 && i < size)
      {
        int start;
        int end;
        // 图片超过200张时只预览所点图片前后共200张
        if (size > 200)
        {
          int after = size - i - 1;
          if (i >= 100 && after >= 100)
          {
            start = i - 100;
            end = Math.min(size - 1, i + 99);
            i = 100;
          }
          else if (i < 100 && after >= 100)
          {
            start = 0;
            end = Math.min(199, size - 1);
          }
          else
          {
            start = i - (200 - after) + 1;
            i = 200 - after - 1;
            end = size - 1;
          }
        }
        else
        {
          start = 0;
          end = size - 1;
        }
        localPreviewRange = new PreviewRange(start, i, end);
      }
      // With no images, no range is built and nothing is launched.
      if (localPreviewRange != null)
      {
        localIntent1.putExtra(RemoteFilePreviewActivity.fileListKey, (Serializable)localList);
        localIntent1.putExtra(RemoteFilePreviewActivity.curPositionKey, localPreviewRange.getCurPosition());
        localIntent1.putExtra(RemoteFilePreviewActivity.startPositionKey, localPreviewRange.getStart());
        localIntent1.putExtra(RemoteFilePreviewActivity.endPositionKey, localPreviewRange.getEnd());
        this.owner.startActivityForResult(localIntent1, 4);
        // After launching with request code 4, the image loader is shut down and the adapter is
        // set busy; ListScrollListener clears busy again when scrolling comes to rest.
        ImageLoader.getInstance(this.owner.getActivity()).shutdown();
        this.owner.listAdapter.setBusy(true);
      }
      return;
    }
    
    if(localRemoteFile1.getRemoteFileType() == FileType.TYPE_VIDEO)
    {
    	//仅在内网连接时可播放视频
    	if(this.owner.cloudInstance.getCurConnectedDevice() != null
    			&& this.owner.cloudInstance.getCurConnectedDevice().getConnectedNetType() == NetworkScope.INTRANET){
	        // Videos stream through a local server on port 15008 with the remote path appended.
	        // This is possible only on an intranet connection; otherwise, or with no device, a
	        // toast is shown.
	        Uri data = Uri.parse("http://127.0.0.1:15008/"+Uri.encode(localRemoteFile1.getAbsolutePath(), "/"));
	        Intent intent = new Intent(Intent.ACTION_VIEW, data);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.setDataAndType(data, "video/*");
	        // The stop broadcast goes out before the player starts, and a missing video player is
	        // reported by a toast instead of an exception.
	        this.owner.getActivity().sendBroadcast(new Intent("com.priviren.music.stop"));
	        try {
	            this.owner.startActivity(intent);
	        } catch (ActivityNotFoundException e) {
	            ToastUtil.showResource(R.string.something_wrong, 0);
	        }
    	}else{
    		  // Reached when no device is connected or the connection is not intranet.
    		  ToastUtil.showResource(2131296511,  0);
    	  }
    }
  }
}
