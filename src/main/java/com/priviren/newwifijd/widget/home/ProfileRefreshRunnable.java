package com.priviren.newwifijd.widget.home;

import android.content.SharedPreferences;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.model.Device;

final class ProfileRefreshRunnable implements Runnable {

	ProfileRefreshRunnable(HomeFragment homeFragment) {
		this.fragment = homeFragment;
	}

	@Override
	public final void run() {
		// When not logged in nothing changes, and the previous texts stay.
		if (fragment.cloudInstance.isLogin()) {
			SharedPreferences preferences = fragment.getMainActivity()
					.getSharedPreferences("access_info", 0);
			// A stored "nickName" in "access_info" wins. The user name is used only when no
			// nickname is stored.
			String nickName = preferences.getString("nickName", fragment.cloudInstance
					.getUser().getUserName());
			String countString = String.format(fragment.getResources().getString(
					R.string.profile_account), nickName);
			fragment.countView.setText(countString);
			Device item = fragment.cloudInstance.getCurConnectedDevice();
			if (item != null) {
				fragment.nameView.setText(item.getName());
				// Both views get the device name, or the no-device text when nothing is connected.
				fragment.statusView.setText(item.getName());
			} else {
				fragment.nameView.setText(R.string.nodevice);
				fragment.statusView.setText(R.string.nodevice);
			}
		}
	}

	final HomeFragment fragment;
}
