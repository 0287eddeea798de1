package com.priviren.newwifijd.widget.home;

import android.widget.AbsListView;

import com.priviren.xcloud.util.ThumbnailCache;

final class PagedScrollListener
  implements AbsListView.OnScrollListener
{
  final StorageFragment owner;

  PagedScrollListener(StorageFragment paramFragment)
  {
    this.owner = paramFragment;
  }

  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  /**
   * Same as for the list, but on gridAdapter: paused during a fling, then resumed and refreshed
   * once the grid is idle.
   */
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
    if (scrollState == 0)
    {
      this.owner.gridAdapter.setCacheOnly(false);
      ThumbnailCache.getInstance().shutdown();
      this.owner.gridAdapter.refresh();
    }else if (scrollState == 2) {
        ThumbnailCache.getInstance().shutdown();
        this.owner.gridAdapter.setCacheOnly(true);
    }
    
  }
}
