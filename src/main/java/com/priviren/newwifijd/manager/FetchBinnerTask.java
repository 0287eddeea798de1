/*
 * Fetches VIP info for one router MAC on a worker thread: the MAC's colons become hyphens,
 * ApiRequestBuilder builds the GET address, and a 200 body is parsed into an ApiResponse. The
 * listener is called directly on this worker thread, not through a handler, so it must not touch
 * views; it is not called for other statuses or on I/O failure.
 */
package com.priviren.newwifijd.manager;

import com.priviren.newwifijd.listener.SearchListener;
import com.priviren.newwifijd.model.ApiResponse;
import com.priviren.newwifijd.util.ApiRequestBuilder;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class FetchBinnerTask implements Runnable {

	private final String mac;
	final FetchManager owner;
	private final SearchListener callback;

	FetchBinnerTask(FetchManager owner, String mac, SearchListener callback) {
		this.owner = owner;
		this.mac = mac;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// For example "aa:bb:cc" becomes "aa-bb-cc".
		String macId = mac.replace(":", "-");
		System.out.println("开始获取Vendorbinner页信息！");
		HttpGet getHttp = new HttpGet(ApiRequestBuilder.buildMacQueryString(macId));
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse response = httpClient.execute(getHttp);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// Body is decoded as UTF-8 and also printed to standard output.
				String jsonStr = EntityUtils.toString(response.getEntity(), "utf-8");
				System.out.println("jsonStr:" + jsonStr);
				ApiResponse data = ApiRequestBuilder.parseVipInfo(jsonStr);
				callback.onResponse(data);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
