/*
 * Downloads one image with an HTTP GET on the AsyncTask background thread and decodes it into a
 * Bitmap, then, on the UI thread, passes the Bitmap and the constructor's url to the IconListener.
 */
package com.priviren.newwifijd.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.priviren.newwifijd.listener.IconListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpStatus;

public final class BitmapLoadTask extends AsyncTask {

	private IconListener callback;
	private String url;

	/**
	 * With a null callback neither field is assigned, so url stays null too.
	 */
	public BitmapLoadTask(IconListener callback, String url) {
		if (callback != null) {
			this.callback = callback;
			this.url = url;
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The address fetched is the first execute argument, while the listener receives the
		// constructor's url; the two are independent.
		String url = (String) params[0];
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(url)) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				try {
					conn.setRequestMethod("GET");
					// Only reads are bounded, at 5000 ms; no connect timeout is set.
					conn.setReadTimeout(5000);
					conn.connect();
					// An empty url, a non-200 status or any exception leaves the result null, and
					// the listener is still called with null.
					if (conn.getResponseCode() == HttpStatus.SC_OK) {
						InputStream is = conn.getInputStream();
						try {
							bitmap = BitmapFactory.decodeStream(is);
						} finally {
							// Closed in finally so the stream is released even if decoding throws.
							is.close();
						}
					}
				} finally {
					conn.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		Bitmap bitmap = (Bitmap) result;
		callback.onIconLoaded(bitmap, url);
	}
}
