/*
 * Sets the AppSession system-waiting flag from screen broadcasts: true when the screen turns off,
 * false once the user is present. Screen-on alone changes nothing, so the flag stays set until
 * unlock.
 */
package com.priviren.xcloud.widget.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.priviren.xcloud.AppSession;

public class ScreenChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

			AppSession.getInstance().setSystemWaiting(true);
		} else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {

			AppSession.getInstance().setSystemWaiting(false);
		}
	}
}
