package com.priviren.newwifijd;

import com.priviren.newwifijd.widget.app.NewWifiJDApplicationExp;

/**
 * The app's own application under Robolectric (robolectric.properties names it). One JVM runs all
 * tests, so an exception in a thread left over from an earlier test must not reach the app's
 * CrashHandler, which ends the process with System.exit: it is printed instead.
 */
public class HostApplication extends NewWifiJDApplicationExp {

	@Override
	public void onCreate() {
		super.onCreate();
		Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> throwable.printStackTrace());
	}
}
