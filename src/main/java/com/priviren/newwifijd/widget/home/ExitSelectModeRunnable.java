package com.priviren.newwifijd.widget.home;

import android.view.View;

import com.priviren.newwifijd.R;

/**
 * Restores the normal toolbar and resets the select-all label.
 */
final class ExitSelectModeRunnable implements Runnable {
	final StorageFragment owner;

	ExitSelectModeRunnable(StorageFragment browseFragment) {
		owner = browseFragment;
	}

	@Override
	public final void run() {
		owner.cancelText.setVisibility(View.INVISIBLE);
		owner.selectAllText.setVisibility(View.INVISIBLE);
		owner.addButton.setVisibility(View.INVISIBLE);
		owner.selectAllText.setText(R.string.menu_back);
		// Unchecked again, so the next tap on the toggle enters select mode.
		owner.selectToggle.setChecked(false);
		owner.selectToggle.setVisibility(View.VISIBLE);
		owner.uploadButton.setVisibility(View.VISIBLE);
		// Hidden outside select mode; INVISIBLE keeps its space in the bar.
		owner.backButton.setVisibility(View.INVISIBLE);
	}
}
