/*
 * Turns a tab selection on the main screen into a mode change: each of the four radio ids maps to
 * one MainMode passed to setMode, and any other id changes no mode.
 */
package com.priviren.newwifijd.widget.activity;

import android.widget.RadioGroup;

import com.priviren.newwifijd.R;

/**
 * 描述:tab监听
 */
final class MainTabListener implements RadioGroup.OnCheckedChangeListener{

	final MainActivity activity;
	
	MainTabListener(MainActivity p0){
		activity = p0;
	}
	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// The checked id is stored before the switch, even for an unknown id.
		activity.appManager.setCheckedTab(checkedId);
		switch (checkedId) {
		case R.id.radio_button_home:
			activity.setMode(MainMode.MODE_MAIN_HOME);
			break;
		case R.id.radio_button_video:
			activity.setMode(MainMode.MODE_MAIN_VIDEO);
			break;
		case R.id.radio_button_file:
			activity.setMode(MainMode.MODE_MAIN_FILE);
			break;
		case R.id.radio_button_self:
			activity.setMode(MainMode.MODE_MAIN_SELF);
			break;
		}
	}
}
