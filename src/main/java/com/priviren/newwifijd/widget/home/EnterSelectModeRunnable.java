/*
 * Posted by updateSelectionBar when the grid adapter is in select mode; on the UI thread it swaps
 * the normal toolbar (upload, select toggle) for the select-mode controls.
 */
package com.priviren.newwifijd.widget.home;

import android.view.View;

import com.priviren.newwifijd.R;

final class EnterSelectModeRunnable implements Runnable {
	final StorageFragment owner;

	EnterSelectModeRunnable(StorageFragment browseFragment) {
		owner = browseFragment;
	}

	@Override
	public final void run() {
		owner.cancelText.setVisibility(View.VISIBLE);
		owner.selectAllText.setVisibility(View.VISIBLE);
		owner.addButton.setVisibility(View.VISIBLE);
		owner.uploadButton.setVisibility(View.INVISIBLE);
		owner.selectToggle.setVisibility(View.INVISIBLE);
		// The menu button (delete, rename, move) acts on the selection, so it shows here.
		owner.backButton.setVisibility(View.VISIBLE);
		// This is read after selectAll, so the label matches the adapter's new all-selected state.
		if (owner.listAdapter.isAllSelected()) {
			owner.selectAllText.setText(R.string.menu_back1);

		} else {
			owner.selectAllText.setText(R.string.menu_back);
		}
	}
}
