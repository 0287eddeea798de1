/*
 * Hosts a two-page storage screen. Page 0 is a sticky-header grid of remote files backed by
 * FileGridAdapter, and page 1 is a plain grid of series filled by FileLoaderRunnable. Radio taps,
 * pager swipes and the select toggle all pass through switchTab, cancelSelection and
 * updateSelectionBar; the last of these posts EnterSelectModeRunnable or ExitSelectModeRunnable to
 * flip the toolbar. Loads and renames run on separate threads, and FileLoaderRunnable and
 * RenameThread report back through runOnUiThread. Connection and mount-status callbacks are
 * registered in onCreate and removed in onDestroy, and onSwap reacts to mount changes.
 */
package com.priviren.newwifijd.widget.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.widget.activity.FileUploadActivity;
import com.priviren.newwifijd.widget.adapter.FileGridAdapter;
import com.priviren.newwifijd.widget.adapter.GridAdapter;
import com.priviren.newwifijd.widget.adapter.ListItemAdapter;
import com.priviren.newwifijd.widget.adapter.PagerListAdapter;
import com.priviren.newwifijd.widget.expand.PlainDialog;
import com.priviren.newwifijd.widget.expand.PlainDialogBuilder;
import com.priviren.xcloud.callback.FinishCallback;
import com.priviren.xcloud.callback.ItemActionCallback;
import com.priviren.xcloud.callback.SwapCallback;
import com.priviren.xcloud.constant.MountStatus;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.model.DeviceDiskInfo;
import com.priviren.xcloud.model.DownloadFile;
import com.priviren.xcloud.model.RemoteFile;
import com.priviren.xcloud.response.GetAsynFileOperateResponse;
import com.priviren.xcloud.thirdparty.stickygridheaders.StickyGridHeadersGridView;
import com.priviren.xcloud.thirdparty.stickygridheaders.l;
import com.priviren.xcloud.util.FileUtils;
import com.priviren.xcloud.widget.expand.ProgressDialog2;
import com.priviren.xcloud.widget.expand.ToastUtil;
import com.priviren.xcloud.widget.expand.XViewPager;

import java.util.ArrayList;
import java.util.List;

public final class StorageFragment extends StackFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, FinishCallback, ItemActionCallback,
		SwapCallback, l {

	/**
	 * The constructor builds the listeners and the root RemoteFile once per instance. The root is
	 * a directory at rootDirectory and is also the first currentFileObject, so the first onResume
	 * lists that root.
	 */
	public StorageFragment() {
		rootDirectory = "/mnt/mmcblk0p1/xcloud";

		pageListener = new TabPageChangeListener(this);
		menuOpen = false;
		listItemClick = new FolderItemClickListener(this);
		listItemLongClick = new SelectItemLongClickListener(this);
		stickyItemClick = new FileItemClickListener(this);
		fileManager = null;
		// new Handler() binds to the looper of the thread running the constructor, so the fragment
		// must be created on a thread that has a looper.
		uiHandler = new Handler();
		fileListener = new TransferListener(this);

		rootFileObject = new RemoteFile();
		rootFileObject.markAsDirectory();
		rootFileObject.setAbsolutePath(rootDirectory);
		currentFileObject = rootFileObject;
	}

	/**
	 * Moves the icons to tab 0 (list icon) or tab 1 (grid icon), but only when the tab really
	 * changes. updateTabWidget is true when the change comes from the pager, so the radio button
	 * is checked to match. It is false when the change comes from the radio group, whose button is
	 * already checked. Any other tab value does nothing and leaves currentTab as it was.
	 */
	void switchTab(int newTab, boolean updateTabWidget) {
		switch (newTab) {
		case 0:
			if (currentTab != 0) {
				gridIcon.setVisibility(View.INVISIBLE);
				listIcon.setVisibility(View.VISIBLE);

				if (updateTabWidget) {
					radioList.setChecked(true);
				}
			}

			// currentTab belongs to this instance and is reset to 0 when the view is
			// recreated.
			currentTab = 0;
			break;

		case 1:
			if (currentTab != 1) {
				gridIcon.setVisibility(View.VISIBLE);
				listIcon.setVisibility(View.INVISIBLE);

				if (updateTabWidget) {
					radioGrid.setChecked(true);
				}
			}

			currentTab = 1;
			break;
		}
	}

	/* shows or hides the list overlay with an animation */
	void toggleListOverlay(boolean show) {
		// The show path makes the overlay visible before it animates the list. The hide path
		// leaves the overlay visible until HideViewAnimationListener hides it when the 100 ms
		// animation ends.
		if (show) {
			listOverlay.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(getMainActivity(), R.anim.show_menu_anim);
			// setDuration replaces whatever duration the animation resource declares, so both
			// directions take 100 ms.
			animation.setDuration(100);
			listView.startAnimation(animation);
			animation.setAnimationListener(new ShowMenuAnimationListener(this));

		} else {
			Animation animation = AnimationUtils.loadAnimation(getMainActivity(), R.anim.hide_menu_anim);
			animation.setDuration(100);
			listView.startAnimation(animation);
			animation.setAnimationListener(new HideViewAnimationListener(this));
		}
	}

	/**
	 * Synchronized, so two callers cannot both see fileLoadThread as idle and start two loads;
	 * refreshView takes the same lock. If the connected device reports NOT_MOUNT, it posts
	 * ShowProgressTask and nothing else, even when the device is not connected. If the device is
	 * connected and MOUNTED or INIT_AND_CHECKING, it starts a LoadFolderThread for the file's
	 * path. A request that arrives while a load is alive is dropped, not queued. With no device,
	 * or in any other state, nothing happens.
	 */
	synchronized void loadFileList(RemoteFile file) {
		if (cloudInstance.getCurConnectedDevice() != null
				&& cloudInstance.getCurConnectedDevice().getRemoteStorageMountStatus() == MountStatus.STATUS_NOT_MOUNT) {
			getMainActivity().runOnUiThread(new ShowProgressTask(this));

		} else if (cloudInstance.isConnected() && cloudInstance.getCurConnectedDevice() != null
				&& (cloudInstance.getCurConnectedDevice().getRemoteStorageMountStatus() == MountStatus.STATUS_MOUNTED || cloudInstance
						.getCurConnectedDevice().getRemoteStorageMountStatus() == MountStatus.STATUS_INIT_AND_CHECKING)
				&& (fileLoadThread == null || !fileLoadThread.isAlive())) {
			// file must not be null when this branch runs, because getAbsolutePath is called on
			// it.
			fileLoadThread = new LoadFolderThread(this, file.getAbsolutePath());
			fileLoadThread.start();
		}
	}

	/**
	 * Sets which of page 1's layouts shows, based on the connection state. Connected and MOUNTED
	 * or INIT_AND_CHECKING shows loading and starts a FileLoaderRunnable thread. Connected and
	 * NOT_MOUNT shows the not-mounted layout. Anything else, including no device or no connection,
	 * shows loading without starting a load. It sets view visibility directly, so callers stay on
	 * the UI thread.
	 */
	final synchronized void refreshView() {
		if (cloudInstance.isConnected() && cloudInstance.getCurConnectedDevice() != null
				&& (cloudInstance.getCurConnectedDevice().getRemoteStorageMountStatus() == MountStatus.STATUS_MOUNTED || cloudInstance
						.getCurConnectedDevice().getRemoteStorageMountStatus() == MountStatus.STATUS_INIT_AND_CHECKING)) {
			gridView.setVisibility(View.GONE);
			notMountedLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);

			// If a loader thread is still alive, no second one starts; the running thread posts
			// its own result later.
			if (loadThread == null || !loadThread.isAlive()) {
				loadThread = new Thread(new FileLoaderRunnable(this));
				loadThread.start();
			}
		} else if (cloudInstance.isConnected() && cloudInstance.getCurConnectedDevice() != null
				&& (cloudInstance.getCurConnectedDevice().getRemoteStorageMountStatus() == MountStatus.STATUS_NOT_MOUNT)) {
			gridView.setVisibility(View.GONE);
			notMountedLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		} else {
			gridView.setVisibility(View.GONE);
			notMountedLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Flips menuOpen and slides the panel in or out in 100 ms. Opening makes the panel visible and
	 * focusable first. Closing leaves the panel visible until HidePanelAnimationListener hides it,
	 * so menuOpen is already false while the panel is still animating out.
	 */
	private void toggleMenuPanel() {
		if (!menuOpen) {
			menuOpen = true;
			menuPanel.setVisibility(View.VISIBLE);
			menuPanel.setFocusable(true);
			menuPanel.setFocusableInTouchMode(true);
			Animation animation = AnimationUtils.loadAnimation(getMainActivity(), R.anim.show_menu_anim);
			animation.setDuration(100);
			menuPanel.startAnimation(animation);
			animation.setAnimationListener(new ShowPanelAnimationListener(this));

		} else {
			menuOpen = false;
			Animation animation = AnimationUtils.loadAnimation(getMainActivity(), R.anim.hide_menu_anim);
			animation.setDuration(100);
			menuPanel.startAnimation(animation);
			animation.setAnimationListener(new HidePanelAnimationListener(this));
		}
	}

	/**
	 * Posts the toolbar change through runOnUiThread, so any thread may call this; on the UI
	 * thread the runnable runs at once, before this returns. A null adapter counts as select mode
	 * off.
	 */
	final void updateSelectionBar() {
		if (listAdapter == null || !listAdapter.getSelectMode()) { /* select mode was disabled */
			getMainActivity().runOnUiThread(new ExitSelectModeRunnable(this));
		} else { /* enabled */
			getMainActivity().runOnUiThread(new EnterSelectModeRunnable(this));
		}
	}

	/**
	 * The select toggle enters select mode when checked and leaves it when unchecked.
	 */
	final void onSelectAllChecked(boolean isChecked) {
		// Returns without work when the adapter is already in the requested mode, so a repeated
		// call with the same value, such as resetting the toggle to unchecked after select mode is
		// already off, changes nothing.
		if (listAdapter != null && listAdapter.getSelectMode() != isChecked) {
			listAdapter.setSelectMode(isChecked);
			updateSelectionBar();
		}
	}

	/**
	 * Called on back, on a switch to the grid tab, on hiding and from the cancel text. Whenever an
	 * adapter exists, it always forces select mode off and resets the toolbar, whether or not
	 * select mode was on.
	 */
	public final void cancelSelection() {
		// The check on menuOpen matters, because toggleMenuPanel would otherwise open a closed
		// panel.
		if (menuOpen) {
			toggleMenuPanel();
		}

		if (listAdapter != null) {
			listAdapter.setSelectMode(false);
			updateSelectionBar();
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 4 reloads the current folder whatever the result code is, with the
		// thumbnail loads paused for the preview resumed.
		if (requestCode == 4) {
			// listAdapter is used without a null check, so this relies on onCreateView having
			// already run.
			listAdapter.setBusy(false);
			loadFileList(currentFileObject);
		}
	}

	@Override
	public final boolean onBack() {
		// Back is consumed (returns true) only to leave select mode; otherwise the superclass
		// returns the result.
		if (listAdapter != null && listAdapter.getSelectMode()) { /* cancel selection when back is pressed */
			cancelSelection();
			return true;

		} else {
			return super.onBack();
		}
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// A tap on the list tab pages to 0 and reloads the current folder. A tap on the grid tab
		// pages to 1 and drops any selection. switchTab gets false because the tapped radio button
		// is already checked.
		switch (checkedId) {
		case R.id.tabs_list:
			switchTab(0, false);
			viewPager.setCurrentItem(0);
			loadFileList(currentFileObject);
			break;

		case R.id.tabs_grid:
			switchTab(1, false);
			viewPager.setCurrentItem(1);
			cancelSelection();
			break;
		}
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		/* upload button */
		case R.id.btn_upload:
			Intent uploadIntent = new Intent(getMainActivity(), FileUploadActivity.class);
			startActivity(uploadIntent);
			break;

		/* add */
		case R.id.btn_add:
			// Add needs a live activity, an adapter and a non-null selection. With zero files
			// selected it only shows a toast; otherwise it builds the destination dialog.
			if (isActivityAlive() && listAdapter != null && listAdapter.getSelectedFiles() != null) {
				int selectedCount = listAdapter.getSelectedFiles().size();
				if (selectedCount > 0) {
					// The selection is copied, so later changes to the adapter's selection do not
					// alter the list handed to CopyConfirmListener.
					final List selectedFiles = new ArrayList();
					selectedFiles.addAll(listAdapter.getSelectedFiles());

					LayoutInflater inflater = LayoutInflater.from(getMainActivity());
					RelativeLayout dialogBody = (RelativeLayout) inflater.inflate(R.layout.add_dialog, null);
					TextView addMessage = (TextView) dialogBody.findViewById(R.id.dialog_message);
					// The message is filled with the count and the local-storage label and then
					// parsed as HTML, so the string resource may carry markup.
					addMessage.setText(Html.fromHtml(getString(R.string.copy_selected_media_files_to, selectedCount,
							getString(R.string.local_storage_a))));

					/* progress dialog */
					LinearLayout progressLayout = (LinearLayout) inflater.inflate(R.layout.progress_dialog, null);
					// Only the destination dialog is shown here. The progress views and their
					// builder, starting at 0, are stored in fields that the listeners created
					// below can reach through the fragment.
					progressText = (TextView) progressLayout.findViewById(R.id.progress_text);
					progressText.setText(Html.fromHtml(getString(R.string.processing_format, 0)));
					progressBar = (ProgressBar) progressLayout.findViewById(R.id.progress_bar);
					progressBar.setProgress(0);

					progressBuilder = new PlainDialogBuilder(getMainActivity());
					progressBuilder.setTitle(R.string.copying);
					progressBuilder.setCustomView(progressLayout);
					progressBuilder.setNegativeButton(new CancelClickListener(this));

					PlainDialogBuilder dialogBuilder = new PlainDialogBuilder(getMainActivity());
					dialogBuilder.setTitle(R.string.select_destination);
					dialogBuilder.setCustomView(dialogBody);
					dialogBuilder.setPositiveButton(new CopyConfirmListener(this, selectedFiles));
					dialogBuilder.setNegativeButton(new CloseClickListener(this));
					dialogBuilder.create().show();

				} else {
					ToastUtil.showResource(R.string.no_file_selected, Toast.LENGTH_SHORT);
				}
			}
			break;

		/* toggle menu panel */
		case R.id.btn_back:
			toggleMenuPanel();
			break;

		/* select all */
		case R.id.text_select_all:
			// updateSelectionBar re-reads the adapter afterwards, so the select-all label switches
			// to its all-selected text.
			if (listAdapter != null) {
				listAdapter.selectAll();
				updateSelectionBar();
			}
			break;

		/* cancel selection */
		case R.id.text_cancel:
			cancelSelection();
			break;

		case R.id.btn_delete:
			// The delete confirmation shows the selected count. A null selection and an empty
			// selection both get the same no-file toast.
			if (isActivityAlive() && listAdapter != null) {
				if (listAdapter.getSelectedFiles() != null) {
					int selectedCount = listAdapter.getSelectedFiles().size();
					if (selectedCount > 0) {
						LayoutInflater inflater = LayoutInflater.from(getMainActivity());
						View dialogBody = inflater.inflate(R.layout.delete_dialog, null);
						TextView deleteTip = (TextView) dialogBody.findViewById(R.id.delete_dialog_message);
						PlainDialogBuilder dialogBuilder = new PlainDialogBuilder(getMainActivity());
						dialogBuilder.setMessage((String) null);
						deleteTip.setText(getMainActivity().getString(R.string.format_message_delete, selectedCount));
						dialogBuilder.setCustomView(dialogBody);
						dialogBuilder.setPositiveButton(new StartTaskClickListener(this));
						dialogBuilder.setNegativeButton(new DismissClickListener(this));
						dialogBuilder.create().show();

					} else {
						ToastUtil.showResource(R.string.no_file_selected, Toast.LENGTH_SHORT);
					}

				} else {
					ToastUtil.showResource(R.string.no_file_selected, Toast.LENGTH_SHORT);
				}
			}
			// This runs after every delete tap, whichever branch was taken, including a dead
			// activity or a null adapter, so the panel flips state each time.
			toggleMenuPanel();
			break;

		case R.id.btn_rename:
			if (isActivityAlive() && listAdapter != null) {
				if (listAdapter.getSelectedFiles() != null) {
					if (listAdapter.getSelectedFiles().size() > 0) {
						// Rename acts only on the first selected file, even when several are
						// selected.
						RemoteFile firstFile = (RemoteFile) listAdapter.getSelectedFiles().get(0);

						if (firstFile == null) {
							ToastUtil.showResource(R.string.no_file_selected, Toast.LENGTH_SHORT);

						} else {
							LayoutInflater inflater = LayoutInflater.from(getMainActivity());
							RelativeLayout dialogBody = (RelativeLayout) inflater.inflate(R.layout.rename_dialog,
									null);
							final EditText nameInput = (EditText) dialogBody.findViewById(R.id.file_name);

							// The parent path and the name are stored on the fragment, because
							// RenameClickListener and RenameThread read them later to rebuild the
							// old path as rootPath + "/" + oldName.
							String absolutePath = firstFile.getAbsolutePath();
							rootPath = FileUtils.getParentPath(absolutePath);
							oldName = FileUtils.getFileName(absolutePath);
							// The input starts out holding the old name, so confirming it
							// untouched ends in the name-unchanged toast.
							nameInput.setText(oldName);
							PlainDialogBuilder dialogBuilder = new PlainDialogBuilder(getMainActivity());
							dialogBuilder.setMessage((String) null);
							dialogBuilder.setCustomView(dialogBody);
							dialogBuilder.setPositiveButton(new RenameClickListener(this, nameInput));
							dialogBuilder.setNegativeButton(new DismissClickListener2(this));
							dialogBuilder.create().show();
						}
					} else {
						ToastUtil.showResource(R.string.no_file_selected, Toast.LENGTH_SHORT);
					}

				} else {
					ToastUtil.showResource(R.string.no_file_selected, Toast.LENGTH_SHORT);
				}
			}
			toggleMenuPanel();
			break;

		case R.id.btn_move:
			toggleMenuPanel();
			break;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and removed in onDestroy, so the callbacks last for the fragment's whole
		// life, not just the view's, and can arrive before onCreateView or after the view is gone.
		cloudInstance.addConnectionListener((FinishCallback) this);
		cloudInstance.addStatusListener((SwapCallback) this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.fragment_storage, null);
		radioGroup = (RadioGroup) fragmentView.findViewById(R.id.tabs);
		radioGroup.setOnCheckedChangeListener(this);
		radioList = (RadioButton) fragmentView.findViewById(R.id.tabs_list);
		radioGrid = (RadioButton) fragmentView.findViewById(R.id.tabs_grid);

		uploadButton = (ImageButton) fragmentView.findViewById(R.id.btn_upload);
		uploadButton.setOnClickListener(this);
		selectToggle = (ToggleButton) fragmentView.findViewById(R.id.toggle_select);
		// Starts disabled; ShowListResultTask enables it once files are listed.
		selectToggle.setEnabled(false);
		selectToggle.setOnCheckedChangeListener(new SelectAllCheckedListener(this));
		listIcon = (ImageView) fragmentView.findViewById(R.id.view_mode_text);
		listIcon.setVisibility(View.VISIBLE);
		gridIcon = (ImageView) fragmentView.findViewById(R.id.view_mode_grid);
		gridIcon.setVisibility(View.INVISIBLE);
		// Matches the icon visibility just set, so the first switch to tab 1 is seen as a real
		// change and updates the icons.
		currentTab = 0;

		listOverlay = fragmentView.findViewById(R.id.selection_panel_cover);
		listOverlay.setOnClickListener(this);
		// The overlay starts out GONE; toggleListOverlay makes it VISIBLE, and its hide listener
		// sets it INVISIBLE.
		listOverlay.setVisibility(View.GONE);
		listView = (ListView) fragmentView.findViewById(R.id.list_layout);
		listView.setOnItemClickListener(this);

		// fileItems is a field that outlives the view, so its one entry is added only once.
		if (fileItems.isEmpty()) {
			DeviceDiskInfo info = new DeviceDiskInfo();
			fileItems.add(info);
		}
		fileListAdapter = new ListItemAdapter(getMainActivity(), fileItems);
		listView.setAdapter(fileListAdapter);
		backButton = (ImageButton) fragmentView.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		menuPanel = fragmentView.findViewById(R.id.storage_select_control);
		addButton = (ImageButton) fragmentView.findViewById(R.id.btn_add);
		addButton.setOnClickListener(this);
		deleteButton = (Button) fragmentView.findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);
		renameButton = (Button) fragmentView.findViewById(R.id.btn_rename);
		renameButton.setOnClickListener(this);
		moveButton = (Button) fragmentView.findViewById(R.id.btn_move);
		moveButton.setOnClickListener(this);
		cancelText = (TextView) fragmentView.findViewById(R.id.text_cancel);
		cancelText.setOnClickListener(this);
		cancelText.setVisibility(View.INVISIBLE);
		selectAllText = (TextView) fragmentView.findViewById(R.id.text_select_all);
		selectAllText.setOnClickListener(this);
		selectAllText.setVisibility(View.INVISIBLE);

		viewPager = (XViewPager) fragmentView.findViewById(R.id.fragment_browse_pager);
		LayoutInflater inflater1 = LayoutInflater.from(getMainActivity());
		// This local listView hides the ListView field and holds page 0, which contains the sticky
		// grid.
		View listView = inflater1.inflate(R.layout.grid_layout, null);
		stickyGrid = (StickyGridHeadersGridView) listView.findViewById(R.id.grid_layout);
		// Header taps come to a(), which toggles the tapped section.
		stickyGrid.a(this);
		stickyGrid.setOnItemClickListener(stickyItemClick);
		stickyGrid.setOnItemLongClickListener(listItemLongClick);
		// Select mode, the selection, section toggles and the busy flag used by onActivityResult
		// all live in this adapter.
		listAdapter = new FileGridAdapter(getMainActivity(), stickyGrid);
		stickyGrid.setAdapter(listAdapter);
		emptyLayoutTop = (RelativeLayout) listView.findViewById(R.id.load_failed_toptbar);
		emptyLayoutBottom = (RelativeLayout) listView.findViewById(R.id.load_failed_bottombar);
		stickyGrid.setOnScrollListener(new ListScrollListener(this));

		View gridView = inflater1.inflate(R.layout.grid_layout_2, null);
		gridView.findViewById(R.id.root_relativelayout);
		List correspondenceCollection = new ArrayList();
		correspondenceCollection.add(listView);
		correspondenceCollection.add(gridView);
		// The order of this list sets the pager indices: 0 is the sticky grid page and 1 the
		// series grid page, matching switchTab and TabPageChangeListener.
		pagerAdapter = new PagerListAdapter(correspondenceCollection);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageListener);

		// If the device is already known to be unmounted, page 0 opens on the top empty bar, and
		// the sticky grid and bottom bar are hidden.
		if (cloudInstance.getCurConnectedDevice() != null
				&& cloudInstance.getCurConnectedDevice().getRemoteStorageMountStatus() == MountStatus.STATUS_NOT_MOUNT) {
			emptyLayoutTop.setVisibility(View.VISIBLE);
			emptyLayoutBottom.setVisibility(View.GONE);
			stickyGrid.setVisibility(View.GONE);
		}

		// this. is needed because the local gridView, the page view, hides the GridView field.
		this.gridView = (GridView) gridView.findViewById(R.id.grid_layout_2);
		gridAdapter = new GridAdapter(getMainActivity(), this.gridView);
		this.gridView.setAdapter(gridAdapter);
		loadingLayout = (RelativeLayout) gridView.findViewById(R.id.progressLayout);
		notMountedLayout = (RelativeLayout) gridView.findViewById(R.id.not_mounted_layout);
		this.gridView.setOnScrollListener(new PagedScrollListener(this));
		this.gridView.setOnItemClickListener(listItemClick);

		return fragmentView;
	}

	@Override
	public final void onDestroy() {
		// Undoes the registrations made in onCreate before the superclass tears down.
		cloudInstance.removeConnectionListener(this);
		cloudInstance.removeStatusListener(this);
		super.onDestroy();
	}

	/**
	 * Header tap handler. It finds the header's checkbox by the tag "head_checkbox_" plus the
	 * section index and toggles that section only when positionX is at least the checkbox's left
	 * edge minus 10. For a checkbox with left 300, a tap at 290 toggles and a tap at 289 does not.
	 * headerId is narrowed to int, so ids beyond the int range wrap around.
	 */
	@Override
	public final void a(View headerView, long headerId, float positionX) {
		int headerIndex = (int) headerId;
		if (listAdapter != null) {
			CheckBox selectBox = (CheckBox) headerView.findViewWithTag(new StringBuilder("head_checkbox_")
					.append(headerIndex).toString());
			// A header without that tagged checkbox ignores the tap.
			if (selectBox != null && positionX >= selectBox.getLeft() - 10) {
				listAdapter.toggleSection(headerIndex);
			}
		}
	}

	@Override
	public final void onFinish(Device device, boolean success) {
	}

	@Override
	public final void onAdd(DownloadFile downloadFile) {
	}

	@Override
	public final void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding drops any selection, so the screen does not come back in select mode.
		if (hidden) {
			cancelSelection();
		}
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View itemView, int itemPosition, long itemId) {
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onRemove(DownloadFile downloadFile) {
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Every resume reloads the current folder, but loadFileList skips the call if its thread
		// is still alive.
		loadFileList(currentFileObject);
	}

	@Override
	public final void onSelect(DownloadFile downloadFile) {
	}

	@Override
	public final void onSwap(MountStatus oldStatus, MountStatus newStatus) {
		if (oldStatus != MountStatus.STATUS_INIT_AND_CHECKING && newStatus == MountStatus.STATUS_MOUNTED) {
			getMainActivity().runOnUiThread(new ShowListTask(this));
			loadFileList(currentFileObject);
		}
		if (oldStatus != MountStatus.STATUS_INIT_AND_CHECKING && newStatus == MountStatus.STATUS_NOT_MOUNT) {
			getMainActivity().runOnUiThread(new ResetListTask(this));
		}
	}

	@Override
	public final void onUpdate(DownloadFile downloadFile) {
	}

	/**
	 * 0 for the list page and 1 for the grid page; switchTab compares against it to decide whether
	 * the icons change.
	 */
	private int currentTab = 0;
	private Button renameButton;
	private Button moveButton;
	TextView cancelText;
	TextView selectAllText;
	ProgressDialog2 uploadDialog;
	/**
	 * Shared with ShowProgressRunnable, which keeps it while it is showing and otherwise replaces
	 * it with a new dialog.
	 */
	ProgressDialog2 progressDialog;
	private ListItemAdapter fileListAdapter;
	RelativeLayout emptyLayoutTop;
	RelativeLayout emptyLayoutBottom;
	int firstVisibleItem;
	int visibleItemCount;
	/**
	 * The thread running FileLoaderRunnable; refreshView starts a new one only when this is null
	 * or has finished.
	 */
	private Thread loadThread;
	GridAdapter gridAdapter;
	GridView gridView;
	RelativeLayout loadingLayout;
	RelativeLayout notMountedLayout;
	/**
	 * rootPath and oldName are set by the rename button in onClick, newName by
	 * RenameClickListener, and RenameThread reads all three on its own thread.
	 */
	String rootPath;
	String oldName;
	String newName;
	ProgressBar progressBar;
	TextView progressText;
	PlainDialogBuilder progressBuilder;
	PlainDialog dialogBuilder;
	/**
	 * The LoadFolderThread from the latest started load; while it is alive, loadFileList starts
	 * nothing new.
	 */
	LoadFolderThread fileLoadThread;
	private RadioGroup radioGroup;
	private RadioButton radioList;
	private RadioButton radioGrid;
	private ImageView listIcon;
	private ImageView gridIcon;
	ImageButton uploadButton;
	ImageButton addButton;
	ToggleButton selectToggle;
	private XViewPager viewPager;
	private PagerListAdapter pagerAdapter;
	FileGridAdapter listAdapter;
	StickyGridHeadersGridView stickyGrid;
	View listOverlay;
	ListView listView;
	View menuPanel;
	ImageButton backButton;
	private Button deleteButton;
	private List fileItems = new ArrayList();
	/**
	 * Fixed absolute path of the root folder, used only to build rootFileObject.
	 */
	private final String rootDirectory;
	private ViewPager.OnPageChangeListener pageListener;
	/**
	 * Holds the requested panel state and changes as soon as an animation starts; toggleMenuPanel
	 * and cancelSelection read it.
	 */
	boolean menuOpen;
	private AdapterView.OnItemClickListener listItemClick;
	private AdapterView.OnItemLongClickListener listItemLongClick;
	private AdapterView.OnItemClickListener stickyItemClick;
	GetAsynFileOperateResponse fileManager;
	Handler uiHandler;
	ItemActionCallback fileListener;
	/**
	 * Directory node for rootDirectory; currentFileObject starts out as this same object.
	 */
	private final RemoteFile rootFileObject;
	/**
	 * The folder that onResume, onSwap, the list tab and activity result 4 reload through
	 * loadFileList.
	 */
	RemoteFile currentFileObject;
}
