/*
 * Base class for the app's activities. It records each live activity in AppSession's pending list
 * from onCreate to onDestroy and registers it as a cleanup listener over the same span. The static
 * finish helpers walk that shared list to close activities of chosen classes and remove them from
 * it. The activity also updates AppSession's current activity on resume and saves and restores
 * session state through bundles.
 */
package com.priviren.xcloud.widget.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.callback.ErrorCallback;

import java.util.Iterator;
import java.util.List;

/**
 * 基础Activity类
 *
 */
public abstract class BaseActivity extends FragmentActivity implements ErrorCallback {
	/**
	 * A Handler made on the creating thread, which for an activity is the main thread.
	 */
	protected Handler handler = new Handler();
	protected Resources resources;
	
	public AppSession appManager = AppSession.getInstance();
	
	/**
	 * 添加Activity到列表
	 */
	private static synchronized void addActivity(Activity activity){
		// Both helpers lock on the class, so two activities added or removed at once cannot
		// corrupt the list or add a duplicate.
		if(activity != null && !AppSession.getInstance().getPendingList().contains(activity)) {
			AppSession.getInstance().getPendingList().add(activity);
		}
	}	
	
	/**
	 * 从列表中删除Activity
	 */
	private static synchronized void removeActivity(Activity activity) {
		if(activity != null && AppSession.getInstance().getPendingList().contains(activity)) {
			AppSession.getInstance().getPendingList().remove(activity);
		}
	}
	
	/**
	 * 结束某个类别的Activity(except: 除了)
	 */
	public static void finishActivitiesOfClass(Activity except, Class<?> clazz) {
		// Classes are matched by exact name, so subclasses of clazz are not finished. The except
		// instance is always kept, and a null except excludes nothing.
		for (Iterator<Activity> iterator = AppSession.getInstance().getPendingList().iterator(); 
				iterator.hasNext();) {
			Activity activity = iterator.next();
			boolean flag = false;
			if (except == activity) {
				flag = false;
			} else if (activity.getClass().getName().equals(clazz.getName())) {
				flag = true;
			}
			if (flag) {
				if (!activity.isFinishing()) {
					activity.finish();
				}
				// Removing through the iterator avoids a ConcurrentModificationException while the
				// loop runs.
				iterator.remove();
			}
		}
	}
	
	/**
	 * 结束除某类别以外的其他所有Activity
	 */
	public static void finishActivitiesExcept(Class<?>... classes) {
		// An activity is finished only if its class matches none of the classes given. With no
		// arguments, every listed activity is finished.
		for (Iterator<Activity> iterator = AppSession.getInstance().getPendingList().iterator(); 
				iterator.hasNext();) {
			Activity activity = iterator.next();
			boolean flag = true;
			for(Class<?> clazz : classes) {
				if(activity.getClass().getName().equals(clazz.getName())) {
					flag = false;
					break;
				}
			}
			if(flag) {
				if (!activity.isFinishing()) {
					activity.finish();
				}
				iterator.remove();
			}
		}
	}
	
	/**
	 * 结束所有Activity
	 */	
	public static void finishAllActivities() {
		// finish() only schedules destruction. The list is cleared below, so the later onDestroy
		// calls to removeActivity find nothing to remove.
		for (Activity activity : (List<Activity>) AppSession.getInstance().getPendingList()) {
			if (activity == null) continue;
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		AppSession.getInstance().getPendingList().clear();
	}
	
	@Override
	public final void onError(){
		// Checking isFinishing first avoids calling finish twice on an activity that is already
		// closing.
		if(!this.isFinishing()){
			this.finish();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resources = this.getResources();
		// The activity is added to the list and to the cleanup listeners here, and taken out of
		// both in onDestroy.
		addActivity(this);
		appManager.addCleanupListener(this);
	}

	@Override
	protected void onDestroy() {
		removeActivity(this);
		appManager.removeCleanupListener(this);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		// Session state is restored only when the system passes a saved bundle.
		if (state != null)
			appManager.loadFromBundle(state);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Marks this activity as the session's current one each time it comes to the foreground.
		AppSession.getInstance().setActivity(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		appManager.saveToBundle(outState);
	}
}
