/*
 * Refreshes the HomeFragment profile header when the user is logged in: the account line, the
 * portrait and the connected device name. When logged out, it leaves every view unchanged.
 */
package com.priviren.newwifijd.widget.home;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.database.UserHeadPortraitDao;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.model.UserProfile;

final class ProfileRefreshRunnable implements Runnable {

	ProfileRefreshRunnable(HomeFragment homeFragment) {
		this.fragment = homeFragment;
	}

	@Override
	public final void run() {
		if (fragment.cloudInstance.isLogin()) {
			SharedPreferences preferences = fragment.getMainActivity()
					.getSharedPreferences("access_info", 0);
			// A nickname saved in "access_info" takes precedence; the account user name is used
			// only when none is saved.
			String nickName = preferences.getString("nickName", fragment.cloudInstance
					.getUser().getUserName());
			// profile_account is a format pattern that receives the nickname as its argument.
			String countString = String.format(fragment.getResources().getString(
					R.string.profile_account), nickName);
			fragment.countView.setText(countString);
			// The portrait the crop screen stored for this account, or the placeholder.
			UserHeadPortraitDao portraitDao = new UserHeadPortraitDao(fragment.getMainActivity());
			UserProfile profile = portraitDao.findHeadPortrait(fragment.cloudInstance.getUser().getUserName());
			// The DAO is closed right after the lookup, before the file is decoded.
			portraitDao.close();
			// BitmapFactory.decodeFile returns null for a missing or undecodable file, which leads
			// to the placeholder drawable.
			Bitmap portrait = profile == null ? null : BitmapFactory.decodeFile(profile.getLocalFilePath());
			if (portrait != null) {
				fragment.portraitView.setImageBitmap(portrait);
			} else {
				fragment.portraitView.setImageResource(R.drawable.account_setting_head_portraits_img);
			}
			Device item = fragment.cloudInstance.getCurConnectedDevice();
			if (item != null) {
				// The name and status views both show the device name; with no connected device,
				// both show the nodevice text.
				fragment.nameView.setText(item.getName());
				fragment.statusView.setText(item.getName());
			} else {
				fragment.nameView.setText(R.string.nodevice);
				fragment.statusView.setText(R.string.nodevice);
			}
		}
	}

	final HomeFragment fragment;
}
