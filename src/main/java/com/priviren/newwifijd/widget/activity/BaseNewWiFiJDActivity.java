/*
 * Base for the app's screens. The subclass sets its layout first, then onCreate finds the optional
 * title, summary and action views and wires title and action to a back listener. onCreate also
 * registers the activity as a status listener, which onDestroy removes again. onResume records the
 * running class name as owner. onSaveInstanceState starts a LocalInspectService scan for each
 * media type whose folder index is still null or empty.
 */
package com.priviren.newwifijd.widget.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.callback.SwapCallback;
import com.priviren.xcloud.constant.MountStatus;
import com.priviren.xcloud.util.LocalMediaIndex;
import com.priviren.xcloud.widget.activity.BaseActivity;
import com.priviren.xcloud.widget.service.LocalInspectService;

public class BaseNewWiFiJDActivity extends BaseActivity implements
SwapCallback {
	/**
	 * Final and empty, so no subclass can react to mount status swaps.
	 */
	@Override
	public final void onSwap(MountStatus oldStatus, MountStatus newStatus)
	{
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		resources2 = getResources();
		titleText = (TextView)findViewById(R.id.txt_title);
		summaryText = (TextView)findViewById(R.id.txt_summary);
		actionText = (TextView)findViewById(R.id.txt_action);

		// Layouts without these views return null here, so the listener is attached only when the
		// view exists.
		if(titleText != null)
		{
			titleText.setOnClickListener(backClickListener);
		}
		if(actionText != null)
		{
			actionText.setOnClickListener(backClickListener);
		}

		appManager.addStatusListener(this);
	}

	@Override
	protected void onDestroy()
	{
		appManager.removeStatusListener(this);

		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Any Exception from this call is discarded, so pausing always continues.
		try {
			com.a.a.f.a(this);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Uses the runtime class, so each subclass is recorded under its own name.
		appManager.setOwnerId(this.getClass().getName());

		try {
			com.a.a.f.b(this);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		LocalMediaIndex localIndex = LocalMediaIndex.getInstance();
		// Null and empty lists both trigger a scan. With image folders empty and audio and video
		// filled, only one service start, for image, happens.
		if(localIndex.getImageFolders() == null || localIndex.getImageFolders().isEmpty())
		{
			Intent imageService = new Intent(getApplicationContext(), LocalInspectService.class);
			imageService.putExtra(LocalInspectService.scanFileTypeKey, "image");
			startService(imageService);
		}
		if(localIndex.getAudioFolders() == null || localIndex.getAudioFolders().isEmpty())
		{
			Intent audioService = new Intent(getApplicationContext(), LocalInspectService.class);
			audioService.putExtra(LocalInspectService.scanFileTypeKey, "audio");
			startService(audioService);
		}
		if(localIndex.getVideoFolders() == null || localIndex.getVideoFolders().isEmpty())
		{
			Intent videoService = new Intent(getApplicationContext(), LocalInspectService.class);
			videoService.putExtra(LocalInspectService.scanFileTypeKey, "video");
			startService(videoService);
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	private View.OnClickListener backClickListener = new BackButtonClickListener(this);

	protected Resources resources2;
	protected TextView titleText;
	protected TextView summaryText;
	protected TextView actionText;
}
