/*
 * Pauses and resumes list thumbnail work by scroll state. A fling (state 2) shuts down the
 * thumbnail cache and marks the adapter busy. Coming to rest (state 0) clears busy, shuts the
 * cache down again and refreshes the list. Touch scrolling (state 1) changes nothing.
 */
package com.priviren.newwifijd.widget.home;

import android.widget.AbsListView;

import com.priviren.xcloud.util.ThumbnailCache;

final class ListScrollListener
  implements AbsListView.OnScrollListener
{
  final StorageFragment owner;

  ListScrollListener(StorageFragment paramFragment)
  {
    this.owner = paramFragment;
  }

  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCountt)
  {
  }

  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
    if (scrollState == 0)
    {
    	this.owner.listAdapter.setBusy(false);
        ThumbnailCache.getInstance().shutdown();
      this.owner.listAdapter.refresh();
    }
    else if (scrollState == 2) {
    	ThumbnailCache.getInstance().shutdown();
    	  this.owner.listAdapter.setBusy(true);
    }
    
  }
}
