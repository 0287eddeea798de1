/*
 * Runs the list request on a worker thread: ApiRequestBuilder builds the query from url, keyWord
 * and vipMac and parses a 200 body into a list, which is posted as a ListDeliveryTask to the
 * manager's handler so the listener runs on that handler's thread.
 */
package com.priviren.newwifijd.manager;

import com.priviren.newwifijd.util.ApiRequestBuilder;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class FetchListTask implements Runnable {
	final FetchManager owner;
	private final String vipMac;
	private final String keyWord;
	private final String url;

	/**
	 * Arguments are kept by position; FetchManager.fetchList passes its accessToken, userId and
	 * keyword as url, accessToken and p2pMac.
	 */
	FetchListTask(FetchManager owner, String url, String accessToken, String p2pMac) {
		this.owner = owner;
		this.url = url;
		this.keyWord = accessToken;
		this.vipMac = p2pMac;
	}

	@Override
	public final void run() {
		String uri = ApiRequestBuilder.buildStatQueryString(url, keyWord, vipMac);
		HttpGet getHttp = new HttpGet(uri);
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse response = httpClient.execute(getHttp);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String jsonStr = EntityUtils.toString(response.getEntity(), "utf-8");
				List videos = ApiRequestBuilder.parseVideoList(jsonStr);
				// Read from the worker thread: if the callback was cleared or the parsed list is
				// null, nothing is posted and the listener hears nothing.
				if (owner.handler != null && owner.callback != null) {
					if (videos != null) {
						owner.handler.post(new ListDeliveryTask(this, videos));
					}
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
