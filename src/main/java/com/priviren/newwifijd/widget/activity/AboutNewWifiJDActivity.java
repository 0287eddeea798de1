/*
 * Shows the about screen with the app version, an upgrade marker, a check-update button and a link
 * to help. Whether the marker shows depends on a flag in the launching intent. Update checks run
 * on their own thread, started from onClick. startDownload runs FileLoadRunnable on another
 * thread. downloadToSdCard copies the body at a URL into a JDUpdate folder on external storage.
 * Both thread handles are kept in public fields on the activity.
 */
package com.priviren.newwifijd.widget.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.services.impl.RouterApi;
import com.priviren.xcloud.util.AppUtil;
import com.priviren.xcloud.widget.expand.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AboutNewWifiJDActivity extends BaseNewWiFiJDActivity  implements
View.OnClickListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout must be set before super.onCreate, because the base onCreate looks up the
		// title, summary and action views in it.
		setContentView(R.layout.about_newwifijd);
		super.onCreate(savedInstanceState);

		xcloudService = RouterApi.getInstance();

		Intent intent = getIntent();
		if(intent != null)
		{
			// Defaults to false when the extra is absent, which hides the upgrade icon below.
			needUpgrade = intent.getBooleanExtra("isNeedUpgrade", false);
		}
		
		inflater = LayoutInflater.from(this);

		titleText.setText(R.string.about_xcloud);

		checkUpdateButton = (Button)findViewById(R.id.btn_check_update);
		checkUpdateButton.setOnClickListener(this);
		
		upgradeIcon = (ImageView)findViewById(R.id.img_upgrade_icon);
		if(needUpgrade)
		{
			upgradeIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
			// between the two states.
			upgradeIcon.setVisibility(View.INVISIBLE);
		}

		helpLayout = (RelativeLayout)findViewById(R.id.split_how_to_use);
		helpLayout.setOnClickListener(this);

		versionText = (TextView)findViewById(R.id.txt_ver);
		versionText.setText(AppUtil.getVersionName(getApplicationContext()));

		activityContext = this;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_check_update:
				// With no connection only a toast is shown. Each click while connected starts a
				// new CheckUpdateRunnable thread, even if an earlier one is still alive.
				if (appManager.isConnected())
				{
					updateThread = new Thread(new CheckUpdateRunnable(this));
					updateThread.start();
				}
				else
				{
					ToastUtil.showResource(R.string.txt_not_connect_network, Toast.LENGTH_SHORT);
				}
				break;
			case R.id.split_how_to_use:
				Intent intent = new Intent(this, HelpActivity.class);
				startActivity(intent);
				break;
		}
	}

	// Starts downloading the update from the given url on a background thread
	static void startDownload(AboutNewWifiJDActivity activity, String url)
	{
		// The handle is stored on the activity before the thread starts, replacing any earlier
		// one.
		activity.downloadThread = new Thread(new FileLoadRunnable(activity, url));
		activity.downloadThread.start();
	}

	/**
	 * Returns the target File after copying the body at strPath into external storage. An
	 * IOException during the copy makes it return null. A MalformedURLException is only logged,
	 * and the target File is still returned.
	 */
	protected static File downloadToSdCard(String strPath)
	{
		// The name keeps its leading slash, so a URL ending in /dl/app.apk gives /app.apk.
		String fileName = strPath.substring(strPath.lastIndexOf("/"));
		File sdCardLocalFile = new File(Environment.getExternalStorageDirectory().getPath() + "/JDUpdate");
		// mkdir creates only this one folder under the external storage root.
		if (!sdCardLocalFile.exists())
		{
			sdCardLocalFile.mkdir();
		}
		sdCardLocalFile = new File(Environment.getExternalStorageDirectory().getPath() + "/JDUpdate/" + fileName);
		try {
			URL url = new URL(strPath);
			HttpURLConnection conn = null;
			InputStream inputStream = null;
			FileOutputStream fos = null;
			try {
				conn = (HttpURLConnection)url.openConnection();
				inputStream = conn.getInputStream();
				// The output file is created before the response code is read, so a response of
				// 400 or higher leaves an empty file that is still returned.
				fos = new FileOutputStream(sdCardLocalFile);
				byte[] buffer = new byte[256];
				conn.connect();
				// Only codes below 400 are copied. The loop reads up to 256 bytes at a time and
				// stops when read returns 0 or -1.
				if (conn.getResponseCode() < 400) {
					while (inputStream != null) {
						int numRead = inputStream.read(buffer);
						if (numRead <= 0) {
							break;
						}
						fos.write(buffer, 0, numRead);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				sdCardLocalFile = null;
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return sdCardLocalFile;
	}

	/**
	 * Handle of the latest update-check thread, replaced on each connected click.
	 */
	public Thread updateThread;
	/**
	 * Handle of the latest download thread, set by startDownload.
	 */
	public Thread downloadThread;
	String pendingUrl = "";
	boolean enabled = true;
	/**
	 * Set to this at the end of onCreate.
	 */
	Context activityContext;
	
	private Button checkUpdateButton;
	ImageView upgradeIcon;
	private RelativeLayout helpLayout;
	private TextView versionText;
	private RouterApi xcloudService;
	LayoutInflater inflater;
	private int tapCount = 0;
	private boolean needUpgrade;
}
