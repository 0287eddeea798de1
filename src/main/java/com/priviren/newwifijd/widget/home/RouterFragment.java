/*
 * Home screen fragment that shows the router's speed on a gauge and icon rows, a device list, and
 * a second status page for VIP prompts. It starts and stops several background jobs according to
 * the cloud instance's connection state. onResume and onHiddenChanged start the WAN-rate polling
 * thread, the storage monitor, the connect thread and, depending on router type, the periodic
 * speedUpdater timer; onPause, hiding and onCancel stop them. The stored getLastMessage value keys
 * most router requests; when it is empty, FetchMacTask looks it up and calls connectRouter. Worker
 * threads return their results through runOnUiThread tasks and listeners that write into this
 * fragment's package-private fields.
 */
package com.priviren.newwifijd.widget.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.common.Defaults;
import com.priviren.newwifijd.listener.DeviceListListener;
import com.priviren.newwifijd.listener.IconListener;
import com.priviren.newwifijd.listener.StorageStateListener;
import com.priviren.newwifijd.listener.TextListener;
import com.priviren.newwifijd.manager.FetchManager;
import com.priviren.newwifijd.manager.StorageMonitor;
import com.priviren.newwifijd.model.Video;
import com.priviren.newwifijd.util.IconRowBuilder;
import com.priviren.newwifijd.widget.activity.GetSohuVipActivity;
import com.priviren.newwifijd.widget.activity.PlaySoHuVideo;
import com.priviren.newwifijd.widget.adapter.PagerPageAdapter;
import com.priviren.newwifijd.widget.adapter.StorageDeviceAdapter;
import com.priviren.newwifijd.widget.expand.NewNetWorkSpeedMeterView;
import com.priviren.newwifijd.widget.expand.SwipeDismissListView;
import com.priviren.xcloud.callback.FinishCallback;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.services.impl.RouterApi;
import com.priviren.xcloud.services.impl.RouterAuthManager;
import com.priviren.xcloud.services.impl.RouterService;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.widget.expand.ToastUtil;
import com.priviren.xcloud.widget.expand.XViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final 
class RouterFragment extends StackFragment implements OnPageChangeListener, android.view.View.OnClickListener, android.widget.RadioGroup.OnCheckedChangeListener, FinishCallback {
	
        /**
         * Static, so the last chosen tab is shared by every instance. selectTab compares against
         * it and calls setChecked only when the tab really changes; onCreateView resets it to 0.
         */
        static int selectedTab = 0;
	
	/**
	 * Thread running MessagePoller. startConnectThread replaces it only when it is null or dead,
	 * and stopScanning interrupts it after clearing scanning.
	 */
	public Thread connectThread;
	StorageDeviceAdapter deviceAdapter;
	
	RouterService xcloudService_unused_guard;
	
	private RouterService xcloudService;
        private StorageMonitor deviceScanner;
	
	/**
	 * These two speed-page containers hold the number row and the letter row. SpeedUpdateTask
	 * rebuilds both on each enabled poll.
	 */
	LinearLayout topInfoContainer;
	LinearLayout bottomInfoContainer;

        private Button connectButton;
    	
	NewNetWorkSpeedMeterView speedMeter;
	
	private RadioGroup tabGroup;
	private RadioButton tabFirst;
	RadioButton tabSecond;
	XViewPager viewPager;
		
	private View speedPage;
	PagerPageAdapter pagerAdapter;
	
	ImageView routerImage;
	
	/**
	 * Pages shown by pagerAdapter: speedPage is always first, statusPage is appended by the
	 * show*Hint methods and taken out again by resetToDisconnected.
	 */
	List pageViews;
	
	View statusPage;
	View loadingPanel;
	TextView macText;
	TextView statusText;
	TextView detailText;
	Button rescanButton;
	private Button getVipButton;
	ImageView videoThumb1;
	ImageView videoThumb2;
	ImageView videoThumb3;
	TextView videoName1;
	TextView videoName2;
	TextView videoName3;
	
	View vipPanel;
	
        /**
         * Sleep in milliseconds between getWanRate requests in SpeedPollTask.
         */
        int pollIntervalMs = 2500;
        /**
         * Volatile because SpeedPollTask reads it on its own thread while stopPolling, and the
         * task itself, write it.
         */
        volatile boolean polling = true;
	private RouterAuthManager networkState = RouterAuthManager.getInstance();
	Button actionButton;
	Button secondaryButton;
	Button tertiaryButton;
	RouterApi serviceManager;
	FetchManager rpcClient = new FetchManager();
	SwipeDismissListView deviceList;
		
	/**
	 * Cleared by stopScanning just before it interrupts connectThread. startConnectThread and
	 * onResume set it again.
	 */
	boolean scanning = true;
	String routerName;
	String routerModel;
	String routerMac;
	/**
	 * Set once onResume has used a stored getLastMessage value. Later connected resumes then only
	 * restart the connect thread.
	 */
	private boolean cacheLoaded = false;
	
	private boolean firstRun = true;

	/**
	 * These listeners are built once per fragment, each with a reference back to it. speedListener
	 * is the one passed to deviceScanner.start, and routerListener receives the fetchList results.
	 */
	StorageStateListener speedListener = new SpeedDataListener(this);
	DeviceListListener routerListener = new DeviceListCallback(this);

    IconListener deviceListener = new IconLoadCallback(this);

    /**
     * Loop flag for FetchMacTask. That task clears it after a successful lookup, which ends its
     * retry loop; onPause clears it too.
     */
    boolean fetchingMac = true;
    private Thread macThread;
	
	Handler uiHandler = new ListMessageHandler(this);
	
	/**
	 * A non-null speedExecutor means the timer is scheduled. stopSpeedTimer nulls it so that
	 * startSpeedTimer can build a fresh one.
	 */
	private ScheduledExecutorService speedExecutor;
	private Thread speedThread;
        private ScheduledFuture speedFuture;
	/**
	 * Used as both the initial delay and the gap between runs of speedUpdater, in milliseconds.
	 */
	private long speedPeriodMs = 3000L;
	Runnable speedUpdater = new PageSwitcher(this);
	private Thread vipThread;
	private boolean statsEnabled = true;
	TextListener macListener = new TextCallback(this);

	// Shows the status page with the get-VIP button.
	void showGetVipHint() {
		// statusPage is appended only when missing, so repeated hints never add it twice, and
		// setPages is skipped when the list is unchanged.
		if (!pageViews.contains(statusPage)) {
			pageViews.add(statusPage);
			pagerAdapter.setPages(pageViews);
		}
		// Each hint method sets every control's visibility itself, so the screen comes out the
		// same whichever hint was shown before.
		loadingPanel.setVisibility(View.VISIBLE);
		macText.setVisibility(View.INVISIBLE);
		statusText.setVisibility(View.VISIBLE);
		statusText.setText(R.string.vip_get_title);
		detailText.setVisibility(View.VISIBLE);
		detailText.setText(R.string.vip_get_detail);
		actionButton.setVisibility(View.VISIBLE);
		tertiaryButton.setVisibility(View.INVISIBLE);
		vipPanel.setVisibility(View.VISIBLE);
		tabSecond.setVisibility(View.VISIBLE);
		secondaryButton.setVisibility(View.INVISIBLE);
		rescanButton.setVisibility(View.GONE);
	}

	// Stops the speed timer and shows the status page with the cancel button.
	void showCancelHint() {
		// Stopped first so that speedUpdater no longer fires while this hint is up.
		stopSpeedTimer();
		if (!pageViews.contains(statusPage)) {
			pageViews.add(statusPage);
			pagerAdapter.setPages(pageViews);
		}
		loadingPanel.setVisibility(View.INVISIBLE);
		macText.setVisibility(View.INVISIBLE);
		statusText.setVisibility(View.VISIBLE);
		statusText.setText(R.string.vip_cancel_title);
		detailText.setVisibility(View.VISIBLE);
		detailText.setText(R.string.vip_cancel_detail);
		actionButton.setVisibility(View.INVISIBLE);
		tertiaryButton.setVisibility(View.INVISIBLE);
		secondaryButton.setVisibility(View.VISIBLE);
		secondaryButton.setText(R.string.vip_cancel);
		tabSecond.setVisibility(View.VISIBLE);
		vipPanel.setVisibility(View.GONE);
		rescanButton.setVisibility(View.VISIBLE);
	}

	// Stops the speed timer and shows the status page with the show-video button.
	void showVideoHint(String mac, String detail) {
		stopSpeedTimer();
		if (!pageViews.contains(statusPage)) {
			pageViews.add(statusPage);
			pagerAdapter.setPages(pageViews);
		}
		loadingPanel.setVisibility(View.INVISIBLE);
		macText.setVisibility(View.VISIBLE);
		// mac is put into the vip_account_format string, while detail is shown exactly as given.
		macText.setText(getHostActivity().getString(R.string.vip_account_format, mac));
		statusText.setVisibility(View.VISIBLE);
		statusText.setText(R.string.vip_video_ready);
		detailText.setVisibility(View.VISIBLE);
		detailText.setText(detail);
		actionButton.setVisibility(View.INVISIBLE);
		tertiaryButton.setVisibility(View.VISIBLE);
		tertiaryButton.setText(R.string.vip_show_video);
		tabSecond.setVisibility(View.VISIBLE);
		vipPanel.setVisibility(View.GONE);
		rescanButton.setVisibility(View.VISIBLE);
		secondaryButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Maps page 0 and 1 to their radio buttons and ignores any other index. Checking a button that
	 * was not checked fires onCheckedChanged, which also moves viewPager to that page.
	 */
	private void selectTab(int page) {
		switch (page) {
		case 0:
			if (RouterFragment.selectedTab != 0) {
                            tabFirst.setChecked(true);
			}
			RouterFragment.selectedTab = 0;
			break;
		case 1:
			if (RouterFragment.selectedTab != 1) {
                            tabSecond.setChecked(true);
			}
			RouterFragment.selectedTab = 1;
			break;
		default:
			break;
		}
	}
	
	final void queryRouterInfo(String routerMac) {
        final long requestTime = System.currentTimeMillis();
        // The request time and the value are handed to RouterInfoCallback together with the
        // request.
        rpcClient.fetchBinner(routerMac, new RouterInfoCallback(this, requestTime, routerMac));
	}
	
        /**
         * Synchronized so that two callers cannot both see a dead thread and start two pollers.
         * polling is set before the check, so a poller still finishing after stopPolling carries
         * on instead of a second one being started.
         */
        private synchronized void startPolling() {
		polling = true;
                if ((speedThread == null) || !speedThread.isAlive()) {
                    speedThread = new Thread(new SpeedPollTask(this));
                    speedThread.start();
                }
    	}
        
        /**
         * Only a live thread is stopped. The interrupt cuts its sleep short, so it sees polling
         * false without waiting out pollIntervalMs.
         */
        private void stopPolling() {
        	if (speedThread == null) {
	            return;
	        }
	
	        if (speedThread.isAlive()) {
	        	polling = false;
	        	speedThread.interrupt();
	        }
        }
        
    	/**
    	 * Returns early when no connect thread was ever created. Otherwise it clears scanning and
    	 * interrupts the thread, even if that thread has already ended.
    	 */
    	private void stopScanning() {
		if (connectThread == null) {
                    return;
                }
	
                if (connectThread != null) {
			scanning = false;
			connectThread.interrupt();
                }
    	}
    	
        final void sendTrafficRequest() {
            // Asks rpcClient for a list keyed by the stored getLastMessage value, with the
            // arguments "1" and "3". The results arrive at routerListener.
            rpcClient.fetchList(routerListener, "1", "3", cloudInstance.getLastMessage());
        }
        
    	private void startConnectThread() {
			// At most one MessagePoller thread runs at a time. scanning is reset to true first,
			// undoing a false left by stopScanning, so a thread that is still alive goes on.
			scanning = true;
			if ((connectThread == null) || (!connectThread.isAlive())) {
	    		connectThread = new Thread(new MessagePoller(this));
	    		connectThread.start();
			}
    	}
    	
    	/**
    	 * A non-null executor means the timer already runs, so repeat calls add nothing. With a
    	 * fixed delay the gap counts from the end of each run: the first run starts at 3000 ms,
    	 * and if it takes 500 ms the next one starts at 6500 ms.
    	 */
    	final void startSpeedTimer() {
            if (speedExecutor == null) {
                speedExecutor = Executors.newSingleThreadScheduledExecutor();
                speedFuture = speedExecutor.scheduleWithFixedDelay(speedUpdater, speedPeriodMs, speedPeriodMs, TimeUnit.MILLISECONDS);
	    }
	}
	
    /**
     * cancel(true) interrupts a run in progress and shutdown lets the executor's thread end. The
     * field is nulled because a shut-down executor accepts no new tasks, and startSpeedTimer only
     * builds a new one when the field is null.
     */
    final void stopSpeedTimer() {
            if ((null == speedExecutor) || speedExecutor.isShutdown()) {
                return;
            }
            speedFuture.cancel(true);
	speedExecutor.shutdown();
        speedExecutor = null;
	}
	
	/**
	 * Undoes the show*Hint methods: statusPage leaves pageViews and the pager, the second tab and
	 * the rescan and cancel buttons are hidden, and the first tab is checked again.
	 */
	final void resetToDisconnected() {
	    stopSpeedTimer();		
           pageViews.remove(statusPage);
loadingPanel.setVisibility(View.INVISIBLE);
	    pagerAdapter.setPages(pageViews);
            viewPager.removeView(statusPage);            
            tabSecond.setVisibility(View.GONE);
            tabFirst.setChecked(true);
            rescanButton.setVisibility(View.GONE);
            secondaryButton.setVisibility(View.INVISIBLE);    		
	}
        
	@Override
	public final void onCancel() {
            // Stops polling, the storage monitor and the connect thread, then posts the reset of
            // the top row to the UI thread. Unlike onPause, it leaves the speed timer and
            // FetchMacTask running.
            stopPolling();
            deviceScanner.stop();
            stopScanning();
            getHostActivity().runOnUiThread(new ClearNetworkViewTask(this));
        }
	
	@Override  
	public final void onPageScrollStateChanged(int arg0) {
	
	}

	@Override  
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public final void onPageSelected(int arg0) {
		// Keeps the radio tabs in step with swipes; any index other than 0 or 1 is ignored.
		switch (arg0) {
		case 0:
			selectTab(0);
			break;
		case 1:
			selectTab(1);
			break;
		default:
			break;
		}
	}
	
	public final void showSpeed(long flowSpeed) {
		// When disconnected only a toast is shown; otherwise FamiliarDeviceLauncher runs on the UI
		// thread with flowSpeed.
		if (cloudInstance.isConnected()) {
			getHostActivity().runOnUiThread(new FamiliarDeviceLauncher(this, flowSpeed));
		} else {
			ToastUtil.showResource(R.string.detached_from_router, Toast.LENGTH_SHORT);
		}
	}
	
	public final void connectRouter(TextListener macListener, String routerName) {
            // FetchMacTask calls this from its background thread. The device-list request is
            // posted to the UI thread, the listener gets routerName on the calling thread, and the
            // connect thread starts last.
            getHostActivity().runOnUiThread(new QueryRouterInfoTask(this));
            macListener.onTextSubmitted(routerName);
            startConnectThread();
    	}
	
	@Override
	public final void onFinish(Device client, boolean timedOut) {
		// Polling and device scanning start only once connected. Neither client nor timedOut is
		// used here.
		if (cloudInstance.isConnected()) {
			startPolling();
			deviceScanner.start(speedListener, Defaults.defaultId);
                }
	}

	public final void refreshSpeed() {
            // Same connection guard as showSpeed, but it runs CurAccessLauncher instead.
            if (cloudInstance.isConnected()) {
                getHostActivity().runOnUiThread(new CurAccessLauncher(this));
            } else {
                ToastUtil.showResource(R.string.detached_from_router, Toast.LENGTH_SHORT);
            }
    }

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result, whatever requestCode or resultCode, triggers a fresh router query, but only
		// when getLastMessage is non-empty.
		if (!TextUtils.isEmpty(cloudInstance.getLastMessage())) {
			queryRouterInfo(cloudInstance.getLastMessage());
		}
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
            // Only the tab group is handled, and the inner switch ignores any other checkedId.
            // Moving viewPager fires onPageSelected, which calls selectTab again with the same
            // index; since selectedTab is already set by then, no further setChecked follows.
            switch (group.getId()) {
            case R.id.primary_position:
                switch (checkedId) {
                    case R.id.local_btn:
                        selectTab(0);
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.rmt_btn:
                        selectTab(1);
                        viewPager.setCurrentItem(1);
                        break;
                }
                break;
            }
    }

	@Override
	public final void onClick(View v) {
		// Each case checks state before acting. The VIP launches need a non-empty getLastMessage,
		// and the rescan and cancel buttons also need statusPage in the pager plus a given
		// getRouterType result.
		switch (v.getId()) {
                    case R.id.router_sign_in:
                        if (!TextUtils.isEmpty(cloudInstance.getLastMessage())) {
                            Intent intent = new Intent(getHostActivity(), GetSohuVipActivity.class);
                            intent.putExtra("mainFrag", cloudInstance.getLastMessage());
                            intent.putExtra("doWhat", "getVip");
                            // Started for a result so that onActivityResult queries the router
                            // again when the activity returns.
                            startActivityForResult(intent, 0);
                        } else {
                            ToastUtil.showText("\u5f53\u524d\u670d\u52a1\u6ca1\u6709\u8fde\u63a5\u6210\u529f", Toast.LENGTH_SHORT);
                        }
                        break;
                    case R.id.video_thumb_1:
                    case R.id.video_thumb_2:
                    case R.id.video_thumb_3:
                        // The tag holds the Video for the thumbnail. A null tag means there is
                        // no video yet, and the tap does nothing.
                        Video video = (Video)   v.getTag();
                        if (video != null) {
                            String Url = video.getLink();
                            Intent intent=new Intent(getHostActivity(),PlaySoHuVideo.class);
                            Bundle bundle=new  Bundle(); 
                            bundle.putString("videoUrl", Url);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                    case R.id.device_refresh_button:
                        // The adapter is created in onCreateView; a click before that does
                        // nothing.
                        if (deviceAdapter != null) {
                            deviceAdapter.reload();
                        }
                        break;
                    case R.id.main_page_btn:
                            if (RouterFragment.this.isActivityAlive()) {
                            // If active connection
                            if (cloudInstance.isConnected()) {
                                // vipThread guards LoadRouterTask, so taps made while a run is
                                // still alive start nothing new.
                                if ((vipThread == null) || !vipThread.isAlive()) {
                                    vipThread = new Thread(new LoadRouterTask(RouterFragment.this));
                                    vipThread.start();
                                }
                            } else {
                                ToastUtil.showResource(R.string.detached_from_router, Toast.LENGTH_SHORT);
                            }
                        }
                        break;
                    case R.id.getsohuvip_btn:
                        if (!TextUtils.isEmpty(cloudInstance.getLastMessage())) {
                            Intent intent = new Intent(getHostActivity(), GetSohuVipActivity.class);
                            intent.putExtra("mainFrag", cloudInstance.getLastMessage());
                            intent.putExtra("doWhat", "getVip");
                            startActivityForResult(intent, 0);
                        } else {
                                ToastUtil.showText("\u5f53\u524d\u670d\u52a1\u6ca1\u6709\u8fde\u63a5\u6210\u529f", Toast.LENGTH_SHORT);
                        }
                        break;
                    case R.id.rescan_btn:
                        // Acts only while the pager holds more than one page, meaning statusPage
                        // is shown, and getRouterType returns 2; otherwise the tap does nothing.
                        if (pagerAdapter != null && pagerAdapter.getCount() > 1
                            && !TextUtils.isEmpty(cloudInstance.getLastMessage()) 
                            && cloudInstance.getRouterType(cloudInstance.getLastMessage()) == 2) {
                            Intent intent = new Intent(getHostActivity(), GetSohuVipActivity.class);
                            intent.putExtra("mainFrag", cloudInstance.getLastMessage());
                            intent.putExtra("doWhat", "getVip");
                            intent.putExtra("mainFrag", cloudInstance.getLastMessage());
                            startActivityForResult(intent, 0);
                        }
                        break;
                    case R.id.cancel_button:
                        // Same guard as the rescan button, but it accepts router type 4 or 5.
                        if (pagerAdapter != null && pagerAdapter.getCount() > 1
                            && !TextUtils.isEmpty(cloudInstance.getLastMessage())                   
                            && ((cloudInstance.getRouterType(cloudInstance.getLastMessage()) == 4) 
                            ||  (cloudInstance.getRouterType(cloudInstance.getLastMessage()) == 5))) {
                            Intent intent = new Intent(getHostActivity(), GetSohuVipActivity.class);
                            intent.putExtra("mainFrag", cloudInstance.getLastMessage());
                            intent.putExtra("doWhat", "getVip");
                            intent.putExtra("mainFrag", cloudInstance.getLastMessage());
                            startActivityForResult(intent, 0);
                        }
                        break;
                    case R.id.show_sohuvideo:
                        // Unlike the other launches, this one needs no stored value and waits for
                        // no result.
                        Intent intent=new Intent(getHostActivity(),GetSohuVipActivity.class);
			intent.putExtra("doWhat", "showVideo");
                        startActivity(intent);
                        break;			
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
            // Registration here is paired with removeConnectionListener in onDestroy.
            super.onCreate(savedInstanceState);
            serviceManager = RouterApi.getInstance();
            cloudInstance.addConnectionListener(this);		
            deviceScanner = StorageMonitor.getInstance();
            xcloudService = RouterService.getInstance(getHostActivity());
	}

	@SuppressWarnings("deprecation")
	@Override 
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_twotabs, null);
			
		viewPager = (XViewPager) view.findViewById(R.id.ViewPaper);

        viewPager.setOnTouchListener(new ViewTouchListener(this));
		tabGroup = (RadioGroup) view.findViewById(R.id.primary_position);		
		tabFirst = (RadioButton) view.findViewById(R.id.local_btn);
		tabSecond = (RadioButton) view.findViewById(R.id.rmt_btn);
		// The second tab stays hidden until a show*Hint method adds statusPage.
		tabSecond.setVisibility(View.GONE);
		RouterFragment.selectedTab = 0;
                tabGroup.setOnCheckedChangeListener(this);
		
		speedPage = inflater.inflate(R.layout.router_status_page, null);
                statusPage = inflater.inflate(R.layout.router_hint_page, null);
		
		bottomInfoContainer = (LinearLayout) speedPage.findViewById(R.id.bottom_icons_container);
		bottomInfoContainer.removeAllViews();
		// The bottom row is built only when a host activity is available; otherwise the container
		// stays empty until the first speed update.
		if (getHostActivity() != null) {
			View iconRow = IconRowBuilder.buildLetterIcons("", getHostActivity());
			bottomInfoContainer.addView(iconRow);			
		}
				
		rescanButton = (Button) statusPage.findViewById(R.id.rescan_btn);
		rescanButton.setOnClickListener(this);
		
           	macText = (TextView) statusPage.findViewById(R.id.hint_text_mac);
        	statusText = (TextView) statusPage.findViewById(R.id.hint_text_prompt);
        	detailText = (TextView) statusPage.findViewById(R.id.hint_text_wsd);
	
		actionButton = (Button) statusPage.findViewById(R.id.getsohuvip_btn);
		actionButton.setOnClickListener(this);	
		
		secondaryButton = (Button) statusPage.findViewById(R.id.cancel_button);
		secondaryButton.setOnClickListener(this);
				
		tertiaryButton = (Button) statusPage.findViewById(R.id.show_sohuvideo);
		tertiaryButton.setOnClickListener(this);

		// The pager starts with only the speed page. statusPage is added later, which is what the
		// getCount() > 1 checks in onClick look for.
		pageViews = new ArrayList();
		pageViews.add(speedPage);
		
		pagerAdapter = new PagerPageAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
				
		topInfoContainer = (LinearLayout) speedPage.findViewById(R.id.top_icons_container);
		topInfoContainer.removeAllViews();
		// Empty number row as the starting display, the same one that ClearNetworkViewTask and
		// ResetNetworkViewTask put back.
		View iconRow = IconRowBuilder.buildNumberIcons("", getHostActivity());
		topInfoContainer.addView(iconRow);

		speedMeter = (NewNetWorkSpeedMeterView) speedPage.findViewById(R.id.net_work_speed_meter_view);
                connectButton = (Button) speedPage.findViewById(R.id.main_page_btn);
		connectButton.setOnClickListener(this);
		
		View headerView = inflater.inflate(R.layout.node_list_header, null);
					
		routerImage = (ImageView) headerView.findViewById(R.id.router_image);
		
		loadingPanel = headerView.findViewById(R.id.router_loading_panel);
                loadingPanel.setVisibility(View.INVISIBLE);
		routerImage.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));		
		
	    vipPanel = headerView.findViewById(R.id.remote_panel);
            vipPanel.setVisibility(View.GONE);
		getVipButton = (Button) headerView.findViewById(R.id.router_sign_in);
		getVipButton.setOnClickListener(this);
		videoThumb1 = (ImageView) headerView.findViewById(R.id.video_thumb_1);
		videoThumb2 = (ImageView) headerView.findViewById(R.id.video_thumb_2);
		videoThumb3 = (ImageView) headerView.findViewById(R.id.video_thumb_3);
		videoName1 = (TextView) headerView.findViewById(R.id.video_name_1);
		videoName2 = (TextView) headerView.findViewById(R.id.video_name_2);
		videoName3 = (TextView) headerView.findViewById(R.id.video_name_3);
		videoThumb1.setOnClickListener(this);
		videoThumb2.setOnClickListener(this);
		videoThumb3.setOnClickListener(this);
				
		deviceList = (SwipeDismissListView) view.findViewById(R.id.rmt_list);
		// The header holding the router image, VIP panel and video thumbnails scrolls as the first
		// row of the list. It is added before setAdapter, which ListView required on older
		// platform versions.
		deviceList.addHeaderView(headerView);
	
		deviceAdapter = new StorageDeviceAdapter(getHostActivity(), RouterFragment.this);
		deviceList.setAdapter(deviceAdapter);
		
		deviceList.setOnSwipeListener(new IndexCallback(this));
		deviceList.setOverScrollMode(2);
		return view;
	}

	@Override
	public final void onDestroy() {
            // The timer executor is shut down here as well, so its thread does not outlive the
            // fragment.
            stopSpeedTimer();
            cloudInstance.removeConnectionListener(this);
            super.onDestroy();
        }

	@Override
	public final void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            // Hiding stops the same work as onPause except the FetchMacTask lookup.
            if (hidden) {
                stopPolling();
                stopSpeedTimer();
                deviceScanner.stop();
                stopScanning();
                stopSpeedTimer();  
            } else {
			// Repeats onResume's router-type choice: type 1 starts the timer, type 3 returns to
			// the one-page layout and hides the VIP panel, and any other type or an empty value
			// stops the timer.
			if (!TextUtils.isEmpty(cloudInstance.getLastMessage()) 
                                && (cloudInstance.getRouterType(cloudInstance.getLastMessage()) == 1)) {
			    startSpeedTimer();
			} else if (!TextUtils.isEmpty(cloudInstance.getLastMessage())
                                && (cloudInstance.getRouterType(cloudInstance.getLastMessage()) == 3)) {
				stopSpeedTimer();
				resetToDisconnected();
				vipPanel.setVisibility(View.GONE);
			} else {
                            stopSpeedTimer();
                        }
                        // Polling, device scanning and a connect thread that ran restart only while
                        // connected.
                        if (cloudInstance.isConnected()) {
                            startPolling();
                            deviceScanner.start(speedListener, Defaults.defaultId);
                            // A connect thread is restarted only if one was created before.
                            if (connectThread != null) {
                                startConnectThread();
                            }
                        }			
            }
        }    

	@Override
	public final void onPause() {
		// Stops all five kinds of background work; onResume starts them again.
		super.onPause();
		  stopSpeedTimer();
			stopPolling();
			deviceScanner.stop();
			stopScanning();
			// fetchingMac is cleared before the interrupt, so the woken loop exits at its next
			// check.
			if (macThread != null && macThread.isAlive()) {
				fetchingMac = false;
				macThread.interrupt();
			}
	}

	@Override
	public final void onResume() {
            // On the first connected resume, an empty getLastMessage starts FetchMacTask to look the
            // value up in the background. A non-empty one is used directly, and cacheLoaded is set
            // only in that case.
            if (cloudInstance.isLogin() && cloudInstance.isConnected()) {
                if (!cacheLoaded) {
                    String routerFrag = cloudInstance.getLastMessage();
                    if (TextUtils.isEmpty(routerFrag)) {
                        // As in startPolling, the flag is set first, so a lookup stopped by
                        // onPause but still alive goes on rather than a second one starting.
                        fetchingMac = true;
                        if ((macThread == null) || !macThread.isAlive()) {
                            macThread = new Thread(new FetchMacTask(this, macListener));
                            macThread.start();
                        }
                    } else {
               	    	Logger.debugWithRemote("\u672c\u5730\u7f13\u5b58\u7684mac:" + routerFrag, true);
               	     	System.out.println("\u672c\u5730\u7f13\u5b58\u7684mac:" + routerFrag);
                	cacheLoaded = true;
		        queryRouterInfo(routerFrag);
	                sendTrafficRequest();
	               	startConnectThread();
                     }
                } else {
                    startConnectThread();
                }
            }
            // Runs whether or not the user is logged in; the choice uses whatever value is stored
            // at this moment.
            if (!TextUtils.isEmpty(cloudInstance.getLastMessage()) 
                          && (cloudInstance.getRouterType(cloudInstance.getLastMessage()) == 1)) {
                startSpeedTimer();            
                
        } else if (!TextUtils.isEmpty(cloudInstance.getLastMessage()) 
                         && (cloudInstance.getRouterType(cloudInstance.getLastMessage()) == 3)) {
        	stopSpeedTimer();
            resetToDisconnected();
            vipPanel.setVisibility(View.GONE);
        } else {
            stopSpeedTimer();
        }
        // When disconnected, the speed digits are cleared and a toast is shown, but threads that
        // are already running are left as they are.
        if (cloudInstance.isConnected()) {
            startPolling();
            deviceScanner.start(speedListener, Defaults.defaultId);
            scanning = true;
           
        } else {
            getHostActivity().runOnUiThread(new ResetNetworkViewTask(this));
            ToastUtil.showResource(R.string.detached_from_router, Toast.LENGTH_SHORT);
        }
   
        super.onResume();
    }

}
