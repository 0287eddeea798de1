/*
 * Runs a blocking HTTP GET, so it belongs on a worker thread, sending the running app's version
 * name to an update endpoint. A 200 reply is parsed as JSON. An empty "url" hides the about
 * screen's upgrade icon and shows a toast, while a non-empty one goes to an UpdateDialogRunnable
 * on the UI thread. Other status codes and any exception show a different resource toast.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.util.AppUtil;
import com.priviren.xcloud.widget.expand.ToastUtil;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class CheckUpdateRunnable implements Runnable {
    final AboutNewWifiJDActivity activity;

    CheckUpdateRunnable(AboutNewWifiJDActivity aboutNewWifiJDActivity) {
        this.activity = aboutNewWifiJDActivity;
    }

    @Override
    public final void run() {
        HttpResponse response = null;
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet get = new HttpGet("http://online-api.updates.example/app/getJdAppInfo?branch=stable&version=" + AppUtil.getVersionName(this.activity) + "&api_verion=1.0.0.1");
        try {
            HttpResponse httpResponse = httpClient.execute(get);
            // Only a 200 status sets response. Any other code leaves it null and falls through to
            // the toast after the if.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                response = httpResponse;
            }
            if (response != null) {
                JSONObject jsonObject = new JSONObject(EntityUtils.toString(httpResponse.getEntity(), "utf-8"));
                // JSONObject.getString throws when a key is missing, so a reply without "version"
                // or "url" ends in the catch block.
                jsonObject.getString("version");
                String urlString = jsonObject.getString("url");
                if (urlString.isEmpty()) {
                    // The icon is a view, so it is hidden on the UI thread.
                    this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The value 4 is View.INVISIBLE, so the icon keeps its layout space.
                            activity.upgradeIcon.setVisibility(4);
                        }
                    });
                    ToastUtil.showResource(2131296324, 0);
                    return;
                }
                // The dialog runnable receives the URL and runs on the UI thread.
                this.activity.runOnUiThread(new UpdateDialogRunnable(this, urlString));
                return;
            }
            ToastUtil.showResource(2131296412, 0);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showResource(2131296412, 0);
        }
    }
}
