/*
 * Builds and shows the app update dialog for the host's activity. It reveals the upgrade icon and
 * inflates the about layout as the dialog body. The positive button gets a listener that receives
 * the stored name, and the negative button a dismiss listener.
 */
package com.priviren.newwifijd.widget.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.widget.expand.PlainDialogBuilder;

/**
 * 描述:升级提示
 */
final class UpdateDialogRunnable implements Runnable{
	
	final CheckUpdateRunnable host;
	private final String name;
	
	UpdateDialogRunnable(CheckUpdateRunnable c,String str){
		host = c;
		name = str;
	}
	
	@Override
	public final void run() {
		host.activity.upgradeIcon.setVisibility(View.VISIBLE);
		LinearLayout root = (LinearLayout) host.activity.inflater
				.inflate(R.layout.layout_activity_about_newwifi_jd, null);
		PlainDialogBuilder builder = new PlainDialogBuilder(
				host.activity.activityContext);
		builder.setMessage("更新APP");
		builder.setCustomView(root);
		builder.setPositiveButton(new AboutNewWifiJDClickListener(this,name));
		builder.setNegativeButton(new DismissClickListener(this));
		builder.create().show();
	}
}
