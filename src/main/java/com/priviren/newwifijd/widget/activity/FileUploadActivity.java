/*
 * Shows the phone's local media in a grid of date groups with sticky headers, lets the user pick
 * files in selection mode, and uploads them to the connected device. Files load on low-priority
 * LoadFilesThread workers, or after a media rescan that onResume starts, and groupByDate merges
 * the loaded groups into date buckets and sorts them. The upload button checks login, connection,
 * intranet scope and a router's storage mount state before handing the outcome to an
 * UploadCheckCallback. uploadSelectedFiles checks free space, opens a progress dialog and starts
 * FileUploadThread. Transfer events arrive through the StateCallback methods, which post runnables
 * to the UI thread and share the static counters with them.
 */
package com.priviren.newwifijd.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.common.Defaults;
import com.priviren.newwifijd.widget.adapter.ImageGridAdapter;
import com.priviren.newwifijd.widget.expand.PlainDialog;
import com.priviren.newwifijd.widget.expand.PlainDialogBuilder;
import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.config.Constants;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.callback.ResultCallback;
import com.priviren.xcloud.callback.StateCallback;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.model.LocalFile;
import com.priviren.xcloud.model.LocalMonthMedia;
import com.priviren.xcloud.model.NetworkScope;
import com.priviren.xcloud.model.UploadFile;
import com.priviren.xcloud.model.protocol.response.DiskInfo;
import com.priviren.xcloud.model.protocol.response.DiskInfoResult;
import com.priviren.xcloud.services.impl.StorageService;
import com.priviren.xcloud.services.impl.TransferTaskManager;
import com.priviren.xcloud.thirdparty.stickygridheaders.StickyGridHeadersGridView;
import com.priviren.xcloud.thirdparty.stickygridheaders.l;
import com.priviren.xcloud.constant.FileCategory;
import com.priviren.xcloud.constant.MountStatus;
import com.priviren.xcloud.util.DateUtils;
import com.priviren.xcloud.util.FileUtils;
import com.priviren.xcloud.util.ConfigManager;
import com.priviren.xcloud.util.LocalMediaIndex;
import com.priviren.xcloud.util.MainThreadUtils;
import com.priviren.xcloud.util.SystemUtils;
import com.priviren.xcloud.widget.expand.ProgressDialog2;
import com.priviren.xcloud.widget.expand.ToastUtil;
import com.priviren.xcloud.widget.service.LocalInspectService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Description 文件上传界面
 */
public class FileUploadActivity extends BaseNewWiFiJDActivity implements
		View.OnClickListener, StateCallback, ResultCallback,
		l {
	/**
	 * Built from the dialog layout that uploadSelectedFiles inflates, so these stay null until the
	 * first upload starts; the bar runs from 0 to 100.
	 */
	ProgressBar uploadProgress;
	View listPanel;
	View emptyPanel;
	TextView progressText;
	private ConfigManager configManager;
	ImageGridAdapter uploadAdapter;

	private TextView uploadButton;
	private TextView cancelButton;
	TextView selectAllButton;
	private StickyGridHeadersGridView gridView;

	/**
	 * Filled in onCreate from SystemUtils.getCameraDir.
	 */
	private String deviceName = "";
	private String uploadDir = FileUtils.getRootPath() + Constants.UPLOAD_DIR;

	/**
	 * Set by markLoaded; onResume uses it to choose between a first load and recounting finished
	 * uploads.
	 */
	boolean loaded = false;

	AppSession appState = AppSession.getInstance();

	/**
	 * showLoadingDialog reuses this dialog and scanThread while they are still showing or alive,
	 * so repeated calls start only one of each.
	 */
	ProgressDialog2 scanDialog;

	private Thread scanThread;

	private Thread syncThread;

	/**
	 * True from the point onResume starts a WaitForLoadThread until stopRefreshing or onPause
	 * clears it.
	 */
	boolean refreshing = false;

	private Thread refreshThread;

	/**
	 * Replaced on every groupByDate call and holds the merged LocalMonthMedia groups in
	 * DateComparator order.
	 */
	List groupList;

	/**
	 * 86,400,000 ms; oneWeekMillis is 604,800,000 ms.
	 */
	public final long oneDayMillis = 24L * 60L * 60L * 1000L;// 一天的毫秒数

	public final long oneWeekMillis = oneDayMillis * 7;// 一周的毫秒数

	/**
	 * Parses the group label as "year/month/day". Parsing stops at the first part that fails, and
	 * that part and any after it keep today's value. The label is then rebucketed: up to one day
	 * old keeps its exact date, up to a week old gets the date five days before today, and anything
	 * older becomes day 1 of its own month.
	 */
	private static String formatGroupDate(LocalMonthMedia group) {
		String result = "";

		// Date.getYear counts from 1900 and getMonth starts at 0, so these three hold today's
		// calendar values as the fallback.
		int year = 1900 + new Date().getYear();
		int month = new Date().getMonth() + 1;
		int dayOfMonth = new Date().getDate();
		String str = group.getMonth();
		// A label of only "year/month" parses the first two parts, then index 2 throws, so the day
		// keeps today's value.
		try {
			year = Integer.parseInt(str.split("/")[0]);
			month = Integer.parseInt(str.split("/")[1]);
			dayOfMonth = Integer.parseInt(str.split("/")[2]);
		} catch (Exception e) {
		}
		long curTime = DateUtils.getDayStartMillis(new Date());
		// The deprecated Date constructor takes year minus 1900 and a zero-based month, and 10,000
		// ms are added, so a group dated exactly at curTime gives a difference of -10,000 and
		// takes the first branch.
		long groupTime = new Date(year - 1900, month - 1, dayOfMonth).getTime() + 10 * 1000;
		// A difference of zero or less means the group is dated today or later.
		if (curTime - groupTime <= 0) {	
			result = String.valueOf(year) + "/" + month + "/" + dayOfMonth;
		} else if (curTime - groupTime <= 24 * 60 * 60 * 1000 
				&& curTime - groupTime > 0) {
			result = String.valueOf(year) + "/" + month + "/" + dayOfMonth;
		} else if (curTime - groupTime <= 7 * 24 * 60 * 60 * 1000) {
			// The date here is five days before today, not the group's, so every group in the
			// one-to-seven-day range gets the same label and is merged in groupByDate.
			Date weekDate = new Date(new Date().getYear(), new Date().getMonth(),
					new Date().getDate() - 5);
			// Date normalizes a day below 1, so day 3 minus 5 gives day -2, which rolls back into
			// the previous month.
			result = String.valueOf(1900 + weekDate.getYear()) + "/" + (weekDate.getMonth() + 1) + "/"
					+ weekDate.getDate();
		} else {
			// For example, a group dated the 14th of a month two months back becomes that year and
			// month with day 1.
			result = String.valueOf(year) + "/" + month + "/1";
		}
		return result;
	}

	// 按日期把媒体分组并排序
	void groupByDate(List list) {
		// Each media's label is rewritten in place with formatGroupDate. The first media with a
		// given label becomes the bucket, and later ones have their file lists appended to it, so
		// the input objects are changed.
		groupList = new ArrayList();
		Map map = new HashMap();
		for (LocalMonthMedia media : (List<LocalMonthMedia>) list) {
			String date = formatGroupDate(media);
			media.setMonth(date);
			if (map.containsKey(date)) {
				((LocalMonthMedia) map.get(media.getMonth())).getLocalFileList().addAll(media.getLocalFileList());
				continue;
			}
			map.put(media.getMonth(), media);
		}
		// An empty input leaves groupList empty, and the sort below does nothing.
		if (!map.isEmpty()) {
			for (LocalMonthMedia media : (Collection<LocalMonthMedia>) map.values()) {
				groupList.add(media);
			}
		}
		// HashMap values have no defined order, so the final order comes only from
		// DateComparator.
		Collections.sort(groupList, new DateComparator(this));
		System.out.println("分组后：" + groupList);
	}

	void stopRefreshing() {
		refreshing = false;
	}

	void markLoaded() {
		loaded = true;
	}

	// 检查存储卡剩余空间后开始上传选中的文件
	void uploadSelectedFiles() {
		// Does nothing without an adapter and shows a toast for an empty selection. Otherwise it
		// totals the file sizes, queries disk info on the calling thread, and starts an upload
		// only when space suffices and the device is reached over the intranet.
		if (uploadAdapter != null) {
			List selectedItems = uploadAdapter.getSelectedItems();
			if (selectedItems != null && !selectedItems.isEmpty()) {
				// If the disk query fails or no disk name contains "mmc", this stays 1.0. For
				// example, three files of 2,048 bytes give 6.0 KB, which is not below 1.0, so they
				// are refused.
				double usableSize = 1.0;
				boolean enough;
				if (selectedItems != null) {
					long fileSize = 0L;
					for (LocalFile item : (List<LocalFile>) selectedItems) {
						fileSize += item.getFile().length();
					}
					// The division is in floating point, so the total is in kilobytes: 1,536 bytes
					// gives 1.5.
					double uploadFileSize = fileSize / 1024.0;
					System.out.println("-----uploadFileSize:" + uploadFileSize);
					StorageService.getInstance();
					// Only the first disk whose name contains "mmc" is used, and its usable size
					// is compared as-is with the kilobyte total.
					DiskInfoResult diskResult = StorageService.getDiskInfo(Defaults.defaultId, 0L);
					if (diskResult.isSuccess() && diskResult.getDisks() != null) {
						Iterator iterator = diskResult.getDisks().iterator();
						while (iterator.hasNext()) {
							DiskInfo disk = (DiskInfo) iterator.next();
							System.out.println("usableSize2fileSize---item.getName():" + disk.getName());
							String usable = String.valueOf(disk.getUsableSize());
							if (disk.getName().contains("mmc")) {
								usableSize = usable != null && usable.length() > 0 ? Double.parseDouble(usable) : 1.0;
								System.out.println("get the useable size of th TFcard :" + usable);
								break;
							}
						}
					}
					// The check is strict, so a selection exactly equal to the free size is
					// refused.
					if (usableSize > uploadFileSize) {
						enough = true;
					} else {
						enough = false;
					}
				} else {
					enough = false;
				}
				spaceEnough = enough;
				if (spaceEnough) {
					// The adapter's selection is cleared before the files are queued.
					uploadAdapter.clearSelection();
					uploadAdapter.notifyDataChanged();
					List uploadFiles = new ArrayList();
					for (LocalFile item : (List<LocalFile>) selectedItems) {
						if (item.getFile() != null) {
							String absolutePath = item.getFile().getAbsolutePath();
							uploadFiles.add(new UploadFile(absolutePath, (byte) 0));
						}
					}
					// Uploads go ahead only while connected over the intranet; any other case
					// falls through to the toast below.
					if (appState.isConnected()
							&& appState.getCurConnectedDevice().getConnectedNetType() == NetworkScope.INTRANET) {
						// The static counters are reset for each batch, and pendingCount is the
						// batch size that progress is measured against.
						completedCount = 0;
						failedCount = 0;
						if (uploadAdapter != null) {
							pendingCount = uploadFiles.size();
							// When every selected item had a null file, the list is empty, so only
							// a toast shows and no dialog or thread starts.
							if (pendingCount <= 0) {
								ToastUtil.showResource(2131296522, Toast.LENGTH_SHORT);
								return;
							}
							LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(2130903061, null);
							progressText = (TextView) layout.findViewById(2131099769);
							// The progress text starts as "0" done out of pendingCount.
							Spanned spanned = Html.fromHtml(getString(2131296507, "0",
									String.valueOf(pendingCount)));
							progressText.setText(spanned);
							uploadProgress = (ProgressBar) layout.findViewById(2131099770);
							uploadProgress.setProgress(0);
							uploadProgress.setMax(100);
							dialogBuilder = new PlainDialogBuilder(this);
							dialogBuilder.setTitle(2131296475);
							dialogBuilder.setCustomView(layout);
							dialogBuilder.setNegativeButton(new CancelDownloadClickListener(this));
							dialog = dialogBuilder.create();
							dialog.show();
							// The upload runs off the UI thread, and progress comes back through
							// onDone and onReady.
							new FileUploadThread(this, uploadFiles).start();
						}
						return;
					}
					ToastUtil.showResource(R.string.not_support_wan_upload_1, Toast.LENGTH_SHORT);
					return;
				}
				// Not enough space on the storage card.
				ToastUtil.showResource(2131296503, Toast.LENGTH_SHORT);
			} else {
				ToastUtil.showResource(R.string.only_selection_mode_enabled, Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate runs.
		setContentView(R.layout.activity_file_upload);
		super.onCreate(savedInstanceState);
		
		listPanel = findViewById(R.id.file_list_panel);
		listPanel.setVisibility(View.VISIBLE);
		emptyPanel = findViewById(R.id.empty_panel);
		emptyPanel.setVisibility(View.GONE);
		cancelButton = (TextView) findViewById(R.id.text_button_cancel);
		cancelButton.setOnClickListener(this);
		selectAllButton = (TextView) findViewById(R.id.text_button_select_all);
		selectAllButton.setOnClickListener(this);
		uploadButton = (TextView) findViewById(R.id.text_button_upload);
		uploadButton.setOnClickListener(this);
		gridView = (StickyGridHeadersGridView) findViewById(R.id.file_grid);
		gridView.a(this);
		// These listeners are fields set at construction, so they already exist here.
		gridView.setOnItemClickListener(this.itemClickListener);
		gridView.setOnItemLongClickListener(this.itemLongClickListener);
		uploadAdapter = new ImageGridAdapter(
				getApplicationContext(), gridView);
		gridView.setAdapter(uploadAdapter);
		gridView.setOnScrollListener(new FileScrollListener(this));
		configManager = ConfigManager.getInstance(this);
		deviceName = SystemUtils.getCameraDir(this);

		// Paired with removeListener in onDestroy.
		LocalMediaIndex.getInstance().addListener(this);
	}

	@Override
	protected void onPause() {
		// The listener is removed here and added again in onResume, so transfer events are handled
		// only while the screen is in front.
		TransferTaskManager.removeListener(this);
		// Ends a running WaitForLoadThread so it stops refreshing while paused.
		if (refreshThread != null && refreshThread.isAlive()) {
			refreshing = false;
			refreshThread.interrupt();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The first resume loads files or waits for a scan. Later resumes only recount finished
		// uploads.
		if (!loaded) {
			boolean loading = LocalInspectService.isScanning();
			boolean hasMedia = LocalMediaIndex.getInstance().hasMedia();
			// When the media store holds files that the index has not loaded, a rescan of all types
			// is started and the screen waits for it instead of loading files directly.
			if (hasMedia) {
				Intent intent = new Intent(getApplicationContext(),
						LocalInspectService.class);
				intent.putExtra(LocalInspectService.scanFileTypeKey, "all");
				startService(intent);
				loading = true;
			}
			if (loading) {
				ToastUtil.showResource(R.string.wait_for_loading, Toast.LENGTH_SHORT);
			} else {
				// Runs at minimum priority so loading yields to the UI.
				Thread loadThread = new LoadFilesThread(this);
				loadThread.setPriority(Thread.MIN_PRIORITY);
				loadThread.start();
			}
			// The grid starts in selection mode.
			uploadAdapter.setSelectionMode(true);
			uploadAdapter.notifyDataChanged();
			refreshUploadState();
		} else {
			// For example, 10 pending files with 4 tasks still waiting give completedCount 6.
			previousCount = TransferTaskManager.getWaitingTasks().size();
			completedCount = pendingCount - previousCount;
		}
		TransferTaskManager.addListener(this);
		// While transfers are busy a WaitForLoadThread runs; onTransfersIdle later stops the
		// refresh and reloads the files.
		boolean hasTasks = TransferTaskManager.isBusy();
		if (hasTasks) {
			refreshing = true;
			refreshThread = new WaitForLoadThread(
					this);
			refreshThread.start();
		}
		super.onResume();
	}

	private int previousCount;

	/**
	 * Once no transfer is busy the refresh ends and the photos are loaded again.
	 */
	static void onTransfersIdle(FileUploadActivity activity) {
		activity.stopRefreshing();
		reloadFiles(activity);
	}

	// 在后台重新加载手机里的相片
	static void reloadFiles(FileUploadActivity activity) {
		// Uses the same low-priority load path as the first resume.
		Thread loadThread = new LoadFilesThread(activity);
		loadThread.setPriority(Thread.MIN_PRIORITY);
		loadThread.start();
	}

	void refreshUploadState() {
		// The views update only in selection mode. runOnUiThread runs the update at once on the UI
		// thread and posts it from any other thread, so worker threads may call this.
		if (uploadAdapter != null) {
			if (uploadAdapter.isSelectionMode()) {
				runOnUiThread(new UpdateViewsRunnable(
						this));
			}
		}
	}

	boolean spaceEnough = false;

	void showLoadingDialog() {
		if (scanDialog == null || !scanDialog.isShowing()) {
			scanDialog = ProgressDialog2.show(this, R.string.text_wait_for_loading);
			scanDialog.setCancelable(false);
			scanDialog.setCanceledOnTouchOutside(false);
		}
		if (scanThread == null || !scanThread.isAlive()) {
			scanThread = new StartupThread(this);
			scanThread.start();
		}
	}

	ProgressDialog2 syncDialog;;

	@Override
	protected void onDestroy() {
		// Shows the loading dialog and starts a StartupThread. If finished transfer tasks exist,
		// it also shows the sync dialog and starts a ReloadThread, each only if one is not already
		// showing or alive.
		showLoadingDialog();
		if (!TransferTaskManager.getFinishedTasks().isEmpty()) {
			if (syncDialog == null || !syncDialog.isShowing()) {
				syncDialog = ProgressDialog2.show(this, R.string.text_wait_for_syning);
				syncDialog.setCancelable(false);
				syncDialog.setCanceledOnTouchOutside(false);
			}
			if (syncThread == null || !syncThread.isAlive()) {
				syncThread = new ReloadThread(this);
				syncThread.start();
			}
		}
		LocalMediaIndex.getInstance().removeListener(this);
		super.onDestroy();
	}

	ProgressDialog2 pendingDialog;

	/**
	 * The number of files in the current upload batch; onResume uses it to recount completed
	 * files.
	 */
	int pendingCount = 0;

	private AdapterView.OnItemClickListener itemClickListener = new FileItemClickListener(
			this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new FileLongClickListener(
			this);

	PlainDialog dialog;

	PlainDialogBuilder dialogBuilder;

	@Override
	public final void onPrepare() {
		System.out.println("下载开始");
	}



	/**
	 * Transfer callbacks can come off the UI thread, so the progress update is handed to
	 * runOnUiThread.
	 */
	@Override
	public final void onDone() {
		
		runOnUiThread(new ProgressUpdateRunnable(
				this));
	}
	
	/**
	 * These counters are static, so they are shared by every instance and by the helper runnables,
	 * and each new batch resets them.
	 */
	static int completedCount = 0;
	
	static int failedCount = 0;

	@Override
	public final void onResult(boolean result, FileCategory category) {
		if (!result) {
			if (category != null) {
				if (category != FileCategory.IMAGE) {
					
				} else {

				}
			}
		}
	}

	@Override
	public final void onReady(com.priviren.xcloud.model.UploadFile uploadFile) {
		
		// The file reported here is passed to a DownloadFailedRunnable on the UI thread.
		runOnUiThread(new DownloadFailedRunnable(
				this, uploadFile));
	}

	@Override
	public void onBackPressed() {
		// With no selection, the default back handling runs. In either case, selection mode is
		// then switched off and the views refreshed.
		if (uploadAdapter == null || uploadAdapter.getSelectedItems().size() <= 0) {
			super.onBackPressed();
		}
		uploadAdapter.setSelectionMode(false);
		refreshUploadState();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.text_button_cancel:
			if (uploadAdapter != null) {
				uploadAdapter.setSelectionMode(false);
				refreshUploadState();
			}
			break;
		case R.id.text_button_select_all:
			if (uploadAdapter != null) {
				uploadAdapter.setSelectionMode(true);
				// Select all also turns selection mode on first.
				uploadAdapter.toggleAll();
				refreshUploadState();
			}
			break;
		case R.id.text_button_upload:
			// Checks run in order: a login still in progress, then the connection, then network
			// scope, then a router's storage mount state.
			if (uploadAdapter != null && uploadAdapter.isSelectionMode()) {
				com.priviren.xcloud.correspondence.ResultCallback callback = new UploadCheckCallback(
						this);
				long threadId = Thread.currentThread().getId();
				// Toasts for the login and no-device cases show only when this runs on the main
				// thread.
				final boolean mainThread = MainThreadUtils.isMainThread(threadId);
				if (appState.isAutoLogining() && appState.isLogining()) {
					if (mainThread) {
						ToastUtil.showResource(R.string.wait_for_connect_device_after_start, Toast.LENGTH_SHORT);
					}
					return;
				}
				if (!appState.isConnected()) {
					// After a dropped connection, the reconnect dialog names the previous device,
					// or an empty name if none is known.
					if (appState.isConnectCut()) {
						String deviceName = "";
						if (appState.getPreConnectedDevice() != null) {
							deviceName = appState.getPreConnectedDevice()
									.getName();
						}
						String engName = getString(
								R.string.text_wait_for_connect_recover, deviceName);
						String key = com.priviren.xcloud.AppSession
								.getInstance().getLastLoginDeviceKey();
						CorrespondenceHelper
								.disconnectAndShowDialog(this, engName, key);
					} else {
						if (mainThread) {
							ToastUtil.showResource(R.string.no_device_connected_1, Toast.LENGTH_SHORT);
						}
					}
					return;
				}
				NetworkScope networkScope = NetworkScope
						.fromValue(CorrespondenceHelper.getConnectNetType());
				if (networkScope == NetworkScope.INTRANET) {
					boolean result = true;
					Device device = appState.getCurConnectedDevice();
					// Only a router goes on to the mount check; for any other device, or none, the
					// click ends here without calling the callback.
					if (device != null && device.getDeviceType().isRouter()) {
						MountStatus remoteStorageStatus = device
								.getRemoteStorageMountStatus();
						// While storage is still initializing and checking, a dialog is shown and
						// the status and callback go to a StatusCheckThread.
						if (remoteStorageStatus == MountStatus.STATUS_INIT_AND_CHECKING) {
							runOnUiThread(new ShowDialogRunnable(
									this));
							Thread thread = new StatusCheckThread(
									this,
									remoteStorageStatus, callback);
							thread.start();
						} else {
							// Only a mounted storage counts as success; the callback then runs on
							// this thread.
							if (remoteStorageStatus == MountStatus.STATUS_MOUNTED) {
								result = true;
							} else {
								result = false;
							}
							runOnUiThread(new DismissAndToastRunnable(
									this, result));
							callback.onResult(result);
						}
					}
				} else {
					ToastUtil.showResource(R.string.not_support_wan_upload_1, Toast.LENGTH_SHORT);
				}
			} else {
				// Outside selection mode the button shows a toast and keeps selection mode off.
				ToastUtil.showResource(R.string.only_selection_mode_enabled, Toast.LENGTH_SHORT);
				uploadAdapter.setSelectionMode(false);
				refreshUploadState();
			}
			break;
		}
	}

	@Override
	public void a(View headerView, long headerId, float percentX) {
		// The header id is used as the group index, and the group's checkbox is found by the tag
		// "head_checkbox_" plus that index. A tap counts from 10 px left of the box onward; for
		// example, a box whose left edge is at 300 toggles for any percentX of 290 or more.
		int groupIndex = (int) headerId;
		if (uploadAdapter != null) {
			CheckBox box = (CheckBox) headerView
					.findViewWithTag("head_checkbox_"
							+ groupIndex);
			if (box != null) {
				if (percentX >= box.getLeft() - 10) {
					uploadAdapter.toggleHeader(groupIndex);
					refreshUploadState();
				}
			}
		}
	}

}
