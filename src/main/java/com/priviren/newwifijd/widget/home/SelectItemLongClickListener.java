/*
 * A long press checks the pressed item, switches the adapter into select mode, refreshes it and
 * updates the selection bar.
 */
package com.priviren.newwifijd.widget.home;

import android.view.View;
import android.widget.AdapterView;

import com.priviren.xcloud.model.RemoteFile;

final class SelectItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final StorageFragment owner;

  SelectItemLongClickListener(StorageFragment paramFragment)
  {
    this.owner = paramFragment;
  }

  public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    boolean bool;
    // Returning false without an adapter leaves the event unhandled; returning true consumes it,
    // so Android does not also deliver an ordinary item click.
    if (this.owner.listAdapter == null)
      bool = false;
    else
    {
      RemoteFile localRemoteFile = (RemoteFile)this.owner.listAdapter.getItem(paramInt);
      localRemoteFile.setChecked(true);
      this.owner.listAdapter.setSelectMode(true);
      this.owner.listAdapter.refresh();
      this.owner.updateSelectionBar();
      bool = true;
    }
    return bool;
  }
}
