package com.priviren.newwifijd.widget.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.priviren.newwifijd.listener.DeviceListListener;
import com.priviren.newwifijd.manager.BitmapLoadTask;
import com.priviren.newwifijd.model.Video;

import java.util.List;

final class DeviceListCallback
  implements DeviceListListener
{
  final RouterFragment fragment;

  DeviceListCallback(RouterFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * Runs on the UI thread, where FetchManager posts the list. The first three recommended videos
   * fill the three thumbnails: the title goes below each, the video becomes the tag that onClick
   * reads, and the picture loads in the background into IconLoadCallback.
   */
  @Override
  public final void onListLoaded(List videos)
  {
    ImageView[] thumbs = { this.fragment.videoThumb1, this.fragment.videoThumb2, this.fragment.videoThumb3 };
    TextView[] names = { this.fragment.videoName1, this.fragment.videoName2, this.fragment.videoName3 };
    for (int i = 0; (i < thumbs.length) && (i < videos.size()); i++)
    {
      Video video = (Video) videos.get(i);
      names[i].setText(video.getTitle());
      thumbs[i].setTag(video);
      new BitmapLoadTask(this.fragment.deviceListener, video.getPic()).execute(video.getPic());
    }
  }
}
