/*
 * Switches the main activity to the fragment for a given mode. Each mode has its own tag on the
 * activity, and nothing happens when that tag is already currentTag. Otherwise the fragment stored
 * under the tag in StackFragment is reused, or created, given its key and activity, and pushed on
 * first use. The fragment under currentTag is then swapped out for it and currentTag is updated.
 * All four branches follow this pattern with different fragment classes.
 */
package com.priviren.newwifijd.widget.activity;

import android.support.v4.app.FragmentManager;

import com.priviren.newwifijd.widget.home.HomeFragment;
import com.priviren.newwifijd.widget.home.RouterFragment;
import com.priviren.newwifijd.widget.home.StackFragment;
import com.priviren.newwifijd.widget.home.StorageFragment;
import com.priviren.newwifijd.widget.home.VideoFragment;

final class ModeSwitchTask implements Runnable{

	final MainActivity activity;
	private final MainMode mode;
	
	ModeSwitchTask(MainActivity p0,MainMode p1){
		activity = p0;
		mode = p1;
	}
	@Override
	public final void run() {
		FragmentManager manager = activity.getSupportFragmentManager();
		StackFragment fragment = null;
		StackFragment currentFragment = null;
		switch (mode) {
		case MODE_MAIN_FILE:
			//是不是当前界面
			if(!activity.fileTag.equals(activity.currentTag)){
				fragment = StackFragment.peek(activity.fileTag);
				// Creation happens once per tag; later switches find the pushed fragment through
				// peek.
				if(fragment == null){
					fragment = new StorageFragment();
					fragment.setKey(activity.fileTag);
					fragment.setMainActivity(activity);
					StackFragment.push(activity.fileTag, fragment);
				}
				// currentTag is read before it is overwritten, so switchFragment gets the outgoing
				// fragment, which is null when nothing is stored under that tag.
				currentFragment = StackFragment.peek(activity.currentTag);
				activity.switchFragment(manager, currentFragment, fragment);
				// Updated only after switchFragment, so a second run for the same mode does
				// nothing.
				activity.currentTag = activity.fileTag;
			}
			break;
		case MODE_MAIN_HOME:
			if(!activity.homeTag.equals(activity.currentTag)){
				fragment = StackFragment.peek(activity.homeTag);
				if(fragment == null){
					fragment = new RouterFragment();
					fragment.setKey(activity.homeTag);
					fragment.setMainActivity(activity);
					StackFragment.push(activity.homeTag, fragment);
				}
				currentFragment = StackFragment.peek(activity.currentTag);
				activity.switchFragment(manager, currentFragment, fragment);
				activity.currentTag = activity.homeTag;
			}
			break;
		case MODE_MAIN_SELF:
			if(!activity.selfTag.equals(activity.currentTag)){
				fragment = StackFragment.peek(activity.selfTag);
				if(fragment == null){
					fragment = new HomeFragment();
					fragment.setMainActivity(activity);
					fragment.setKey(activity.selfTag);
					StackFragment.push(activity.selfTag, fragment);
				}
				currentFragment = StackFragment.peek(activity.currentTag);
				activity.switchFragment(manager, currentFragment, fragment);
				activity.currentTag = activity.selfTag;
			}
			break;
		case MODE_MAIN_VIDEO:
			if(!activity.videoTag.equals(activity.currentTag)){
				fragment = StackFragment.peek(activity.videoTag);
				if(fragment == null){
					fragment = new VideoFragment();
					fragment.setKey(activity.videoTag);
					fragment.setMainActivity(activity);
					StackFragment.push(activity.videoTag, fragment);
				}
				currentFragment = StackFragment.peek(activity.currentTag);
				activity.switchFragment(manager, currentFragment, fragment);
				activity.currentTag = activity.videoTag;
			}
			break;
		}
	}
}
