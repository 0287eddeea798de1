/*
 * Tests the VIP screen opened with a router's MAC, as the router tab opens it. It checks that the
 * screen loads the VIP page for that MAC, finishes with result code 1001 when left, and changes
 * the router's type in AppSession from 1 to 2.
 */
package com.priviren.newwifijd.widget.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.common.ServerUrls;
import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.stand.RouterDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GetSohuVipActivityTest {

	@Test
	public void theVipPageOfTheRoutersMacLoadsAndLeavingItMarksTheRouterVip() {
		String mac = RouterDevice.get().getMac();
		// Starts the router at type 1 so the final assertion sees the change to 2.
		AppSession.getInstance().setRouterType(mac, 1);
		// as the router tab's "get VIP" button opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetSohuVipActivity.class)
				.putExtra("mainFrag", mac).putExtra("doWhat", "getVip");
		ActivityController<GetSohuVipActivity> vip = Robolectric.buildActivity(GetSohuVipActivity.class, intent).setup();

		// The WebView is the first child of the container, where the screen adds it.
		WebView page = (WebView) ((ViewGroup) vip.get().findViewById(R.id.web_get_vip_container)).getChildAt(0);
		assertEquals(ServerUrls.vipMacUrl + mac, shadowOf(page).getLastLoadedUrl());
		vip.get().finish();
		assertEquals(1001, shadowOf(vip.get()).getResultCode());
		// Runs the rest of the lifecycle before the stored type is read.
		vip.pause().stop().destroy();
		assertEquals(2, AppSession.getInstance().getRouterType(mac));
	}
}
