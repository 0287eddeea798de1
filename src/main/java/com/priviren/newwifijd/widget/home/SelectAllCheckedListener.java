/*
 * Forwards every change of the select-all toggle, checked or unchecked, to the fragment's
 * onSelectAllChecked.
 */
package com.priviren.newwifijd.widget.home;

import android.widget.CompoundButton;

final class SelectAllCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final StorageFragment owner;

  SelectAllCheckedListener(StorageFragment paramFragment)
  {
    this.owner = paramFragment;
  }

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
	  this.owner.onSelectAllChecked(isChecked);
  }
}
