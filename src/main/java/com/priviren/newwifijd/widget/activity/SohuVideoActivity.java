/*
 * Shows the videos of one folder. onCreate binds a ListAdapter, attaches scroll, title-click and
 * item-click listeners, reads the folder name and path from the intent, and starts a loader thread
 * for that path. onResume records this class name with appManager as the current activity.
 */
package com.priviren.newwifijd.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.widget.adapter.ListAdapter;
import com.priviren.xcloud.widget.activity.BaseActivity;

public class SohuVideoActivity extends BaseActivity
{
	ListAdapter videoAdapter;
	private TextView folderTitle;
	private ListView videoListView;
	private Thread loadThread;


	private AdapterView.OnItemClickListener itemClickListener = new SohuVideoItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sohu_video_list);

		videoListView = (ListView) findViewById(R.id.listView);
		videoAdapter = new ListAdapter(this, videoListView);
		videoListView.setAdapter(videoAdapter);
		folderTitle = (TextView) findViewById(R.id.folderTitle);

		videoListView.setOnScrollListener(new SohuVideoScrollListener(this));
		folderTitle.setOnClickListener(new SohuVideoBackClickListener(this));

		videoListView.setOnItemClickListener(itemClickListener);

		Intent intent = getIntent();
		if (intent != null)
		{
			folderTitle.setText(intent.getStringExtra("folderName"));
			String folderPath = intent.getStringExtra("folderPath");
			// loadThread is always null in a fresh onCreate, so the loader starts once per
			// creation. The folder path is null if that extra is absent.
			if (loadThread == null || !loadThread.isAlive())
			{
				loadThread = new Thread(new SohuVideoListLoader(this, folderPath));
				loadThread.start();
			}

		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		appManager.setCurrentActivityName(getClass().getName());
	}
}
