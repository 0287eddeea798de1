/*
 * Shows an account screen whose one button logs out. Logging out wipes the LocalMac_xml
 * preferences and the last message. Then, for a non-guest user with no logout already running, it
 * shows a progress display and starts AccountLoadThread. restartWelcome closes an open
 * WelcomeActivity, opens a new one and finishes the given activity.
 */
package com.priviren.newwifijd.widget.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.widget.expand.LoadingDialog;

import java.util.List;

public class AccoutManagerActivity extends BaseNewWiFiJDActivity  implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate so the base class can find its title views in this layout.
		setContentView(R.layout.account_manager);
		super.onCreate(savedInstanceState);

		logoutButton = (Button)findViewById(R.id.btn_logout);
		logoutButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId())
		{
			case R.id.btn_logout:
				SharedPreferences sPre =getSharedPreferences("LocalMac_xml",0);
				SharedPreferences.Editor editor =  sPre.edit();
				editor.clear();
				editor.commit();
				appManager.setLastMessage("");
				// Guests still have their preferences cleared but start no thread. A tap while the
				// logout thread is alive starts nothing new.
				if (!appManager.isGuest() && !(logoutThread != null && logoutThread.isAlive()))
				{
					runOnUiThread(new ShowAccountProgressRunnable(this));

					logoutThread = new AccountLoadThread(this);
					logoutThread.start();
				}
				
				break;
		}
	}

	// Finishes a running welcome screen, then opens a fresh one and closes this activity
	static void restartWelcome(AccoutManagerActivity activity)
	{
		// Only the first unfinished WelcomeActivity in the pending list is finished.
		for (Activity pending : (List<Activity>) activity.appManager.getPendingList())
		{
			if (pending instanceof WelcomeActivity && !pending.isFinishing())
			{
				((WelcomeActivity) pending).finish();
				break;
			}
		}
		Intent intent = new Intent(activity, WelcomeActivity.class);
		activity.startActivity(intent);

		activity.finish();
	}
	
	private Button logoutButton;
	private Thread logoutThread;
	LoadingDialog loadingDialog;
}
