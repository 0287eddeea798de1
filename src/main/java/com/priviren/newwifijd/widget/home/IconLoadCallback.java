package com.priviren.newwifijd.widget.home;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.priviren.newwifijd.listener.IconListener;
import com.priviren.newwifijd.model.Video;

final class IconLoadCallback
  implements IconListener
{
  final RouterFragment fragment;

  IconLoadCallback(RouterFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * Runs on the UI thread. The picture goes to each thumbnail whose video has this picture url;
   * a failed load (null bitmap) leaves the thumbnail as it is.
   */
  @Override
  public final void onIconLoaded(Bitmap bitmap, String url)
  {
    if ((bitmap == null) || (url == null))
      return;
    ImageView[] thumbs = { this.fragment.videoThumb1, this.fragment.videoThumb2, this.fragment.videoThumb3 };
    for (ImageView thumb : thumbs)
    {
      Video video = (Video) thumb.getTag();
      if ((video != null) && url.equals(video.getPic()))
        thumb.setImageBitmap(bitmap);
    }
  }
}
