/*
 * Full-screen preview with two modes, chosen by the launching intent. In single-file mode a remote
 * file is downloaded through TransferTaskManager2 while a file-info panel is shown. In gallery
 * mode a list of cached images is browsed in a swipeable gallery. Selecting a gallery item leads
 * to showImageAt, which asks ThumbnailLoader for a preview sized to the gallery cell, while
 * loadPreview requests a thumbnail for a file that is already local. Callback objects reach the
 * views through the runOnUiThread wrappers notifyProgress, showBitmap, showText and refreshUi. A
 * tap toggles the control bar, which hides itself after five seconds, and Back returns the chosen
 * file to the caller.
 */
package com.priviren.newwifijd.widget.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.util.FileOpenUtil;
import com.priviren.newwifijd.widget.adapter.GalleryAdapter;
import com.priviren.newwifijd.widget.expand.PlainDialogBuilder;
import com.priviren.xcloud.callback.ItemActionCallback;
import com.priviren.xcloud.callback.OnCompleteListener;
import com.priviren.xcloud.config.Constants;
import com.priviren.xcloud.constant.FileCategory;
import com.priviren.xcloud.constant.TaskResult;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.model.CachedBitmap;
import com.priviren.xcloud.model.DownloadFile;
import com.priviren.xcloud.model.LocalFile;
import com.priviren.xcloud.model.RemoteFile;
import com.priviren.xcloud.services.impl.TransferTaskManager2;
import com.priviren.xcloud.util.FileUtils;
import com.priviren.xcloud.util.SystemUtils;
import com.priviren.xcloud.util.ThumbnailCache;
import com.priviren.xcloud.util.ThumbnailLoader;
import com.priviren.xcloud.widget.expand.ImageViewTouchBase;
import com.priviren.xcloud.widget.expand.MyGallery;
import com.priviren.xcloud.widget.expand.ProgressDialog2;
import com.priviren.xcloud.widget.expand.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RemoteFilePreviewActivity extends BaseNewWiFiJDActivity implements
																	View.OnClickListener,AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener
{
	/**
	 * Intent extra names read in onCreate. Gallery mode is used only when the fileTypeKey extra
	 * equals the string "imageType"; otherwise the single remote file under remoteFileKey is
	 * previewed.
	 */
	public static String remoteFileKey="remoteFile";
	public static String fileTypeKey="fileType";
	public static String imageTypeKey="imageType";
	public static String defaultFileType=fileTypeKey;
	
	/**
	 * Gallery-mode extras: the serialized image list and three int positions, each position
	 * defaulting to 0 when absent.
	 */
	public static String fileListKey="fileList";
	public static String curPositionKey="curPosition";
	public static String startPositionKey="startPosition";
	public static String endPositionKey="endPosition";
	
	// 文件操作类
	private FileOpenUtil deviceManager = FileOpenUtil.getInstance();
	// 文件信息
	private RemoteFile fileInfo;
	//文件路径
	private String remotePath;
	//文件名
	private String fileName;
	//文件下载任务
	private DownloadFile downloadTask;
	// 当前文件类型
	private String currentFileType = defaultFileType;
	// 是否是远程手拍
	boolean remoteImageMode=false;
	
	// 上层视图
	private RelativeLayout topBar;
	// 预览图片
	MyGallery gallery;
	/**
	 * Replaced in gallery mode by the list from the fileListKey extra, which is null when that
	 * extra is missing.
	 */
	List imageList=new ArrayList();
	GalleryAdapter galleryAdapter;
	// 图片信息
	CachedBitmap selectedFile;
	int curPosition;
	private int startPosition,endPosition;
	private int selectedPosition=0;
	private int previousPosition=0;
	/**
	 * Cleared by showImageAt each time it starts a new request. Being volatile, a write is seen by
	 * reads on other threads.
	 */
	volatile boolean pendingLoad=false;
	private boolean pendingReload=false;
	
	// 文件信息视图
	LinearLayout fileInfoLayout;
	private ImageView iconView;
	ProgressBar progressBar;
	Button retryButton;
	
	// 下层视图
	RelativeLayout controlBar;
	/**
	 * Records whether toggleControls last showed or hid the bar; it is set before any fade
	 * animation ends.
	 */
	private boolean controlsVisible=false;
	/**
	 * Time of the previous call to toggleControls, used to ignore taps that come closer together
	 * than 600 ms.
	 */
	private long lastTapTime=0;
	private ImageButton optionsButton,panelToggleButton;
	private Button shareButton;
	private Button renameButton;
	private Button deleteButton;
	View bottomPanel;
	ProgressDialog2 previewState;
	boolean panelVisible=false;

	// 重命名
	String fileExtension;
	String displayName;
	String pendingPath;

	// 定时回调，移除底部信息栏
	private Handler hideHandler=new Handler();
	/**
	 * Auto-hide delay for the control bar: 5 * 1000 = 5000 ms after it is shown.
	 */
	private long hideDelayMillis=5*1000;

	// 任务监听器
	private final ItemActionCallback taskListener=new FileDownloadListener(this);
	
	// 文件加载回调
	CachedBitmap loadedFile=null;
	/**
	 * Last image and position passed to showImageAt, used to skip a repeated request.
	 * resetLoadedFile sets the position to -1 so the same image can be requested again.
	 */
	int loadedPosition=0;
	// 预览加载控件尺寸
	private int viewWidth=0;
	/**
	 * Gallery cell size, measured from the view tagged with the image's MD5. While either value is
	 * 0, the next showImageAt tries to measure again, and any 0 is passed to the loader unchanged.
	 */
	private int viewHeight=0;
	
	// 自动隐藏
	Runnable hideControlsTask=new RefreshRunnable(this);
	// 适配器是否已经释放
	boolean adapterReleased=false;
	
	
	/**
	 * Starts loading the preview for a gallery item unless the same image object at the same
	 * position was the last request. It resets pendingLoad, posts a progress state of 0, measures
	 * the cell if needed, then hands ThumbnailLoader two listeners that call back into this
	 * activity. Being synchronized, the compare-and-record of loadedFile and loadedPosition cannot
	 * interleave between threads.
	 */
	synchronized void showImageAt(CachedBitmap image, int position)
	{
		if(loadedFile!=image || loadedPosition!=position)
		{
			pendingLoad=false;
			loadedFile=image;
			loadedPosition=position;
			
			notifyProgress(loadedFile, loadedPosition, 0);
			if(viewWidth==0 || viewHeight==0)
			{
				ImageViewTouchBase view=(ImageViewTouchBase)gallery.findViewWithTag(image.getMd5());
				if(view!=null)
				{
					viewWidth=view.getWidth();
					viewHeight=view.getHeight();
				}
			}

			
			ThumbnailLoader.getInstance().loadPreview(loadedFile, viewWidth, viewHeight, 
			new ImageLoadListener(this), new DownloadStateListener(this));

		}
			
	}
	
	/**
	 * Runs the progress change on the UI thread, so callers on worker threads never touch views
	 * directly.
	 */
	synchronized void notifyProgress(final CachedBitmap file, final int position, final int progressState)
	{		
		runOnUiThread(new ProgressShowRunnable(this, file, position, progressState));
	}

	// 供回调类使用
	void showBitmap(CachedBitmap file, int position, Bitmap bitmap, OnCompleteListener listener)
	{
		runOnUiThread(new ImageDisplayRunnable(this, file, position, bitmap, listener));
	}
	
	/**
	 * Treats the item's label as a local file path and asks ThumbnailCache for its thumbnail; the
	 * callback carries the MD5, the request level and the listener. A missing, hidden or directory
	 * path, or a zero-length file, ends early. In that case a toast appears only while appManager
	 * reports this activity as current, and the listener still gets onComplete. A null item or an
	 * empty label returns without calling the listener.
	 */
	synchronized void loadPreview(CachedBitmap file, int requestLevel, OnCompleteListener listener)
	{
		if(file==null || TextUtils.isEmpty(file.getLabel()))
			return;
		
		String localFile=file.getLabel();
		String fileMd5=file.getMd5();
		if(!TextUtils.isEmpty(localFile))
		{
			File f=new File(localFile);
			if(!f.exists() || f.isHidden() || f.isDirectory())
			{
				if(appManager.getActivity()==this)
					ToastUtil.showResource(R.string.file_not_exist, Toast.LENGTH_SHORT);
				
				// A path that is no longer a usable file is also removed from the media store.
				SystemUtils.removeFromMediaStore(f.getAbsolutePath());
				
				if(listener!=null)
					listener.onComplete();
				
				return;
			}
			
			if(f.length()==0)
			{
				if(appManager.getActivity()==this)
					ToastUtil.showResource(R.string.file_can_not_open, Toast.LENGTH_SHORT);
				
				if(listener!=null)
					listener.onComplete();
				
				return;
			}
			
			LocalFile image=LocalFile.fromFile(f);
			ThumbnailCache.getInstance().requestThumbnail(image, 
					new ImageLoadCallback(this,fileMd5,requestLevel,listener,file));
		}
	}

	void showText(String text)
	{
		runOnUiThread(new RemoteFilePreviewRefresh(this, text));
	}

	/**
	 * Gallery children are tagged with strings, so loaders find their progress bar and loading
	 * layout by tag. Both lookups return null once onDestroy has cleared gallery.
	 */
	ProgressBar findProgressBar(String tag)
	{
		return gallery==null ? null : (ProgressBar)gallery.findViewWithTag(tag);
	}
	
	private void showLoadError()
	{
		runOnUiThread(new FinishActivityRunnable(this));
	}

	LinearLayout findLoadingLayout(String tag)
	{
		return gallery==null ? null : (LinearLayout)gallery.findViewWithTag(tag);
	}
	
	/**
	 * Builds a download task for fileInfo and points it at root path + download dir + separator +
	 * file name; the second setLocalPath decides the path. taskListener is added before the task
	 * is submitted, so the listener is already in place when the task starts. SUCCESS and
	 * FAILED_TASK_EXISTS both keep the preview open. Any other result removes the listener and
	 * runs the exit runnable on the UI thread. fileInfo must be non-null.
	 */
	private synchronized void startDownload()
	{
		downloadTask=new DownloadFile();
		downloadTask.setRemotePath(fileInfo.getAbsolutePath());
		
		downloadTask.setCompleted();
		downloadTask.setFileName(fileInfo.getName());
		downloadTask.setDownloadFileSize(fileInfo.getSize());
		downloadTask.setPaused();
		downloadTask.setLocalPath(Environment.getExternalStorageDirectory()+"/t1.jpg");
		String localFilePath=FileUtils.getRootPath()+Constants.DOWNLOAD_DIR;
		localFilePath= localFilePath+ File.separator + fileInfo.getName();
		downloadTask.setLocalPath(localFilePath);
		TransferTaskManager2.addListener(taskListener);
		
		TaskResult result=TransferTaskManager2.submitTask(downloadTask, this.getApplicationContext());
		if(!TaskResult.SUCCESS.equals(result) && !TaskResult.FAILED_TASK_EXISTS.equals(result))
		{
			TransferTaskManager2.removeListener(taskListener);
			runOnUiThread(new RemoteFilePreviewExitTask(this));
		}
	}
	
	/**
	 * Fades the bar out only if it is on screen. The flag is cleared even when nothing was
	 * showing, so the next accepted tap shows the bar.
	 */
	final void hideControls()
	{
		if(controlBar!=null && controlBar.isShown())
		{
			Animation hideAnim= AnimationUtils.loadAnimation(this, R.anim.fade_out);
			controlBar.startAnimation(hideAnim);
			hideAnim.setAnimationListener(new AnimationEndHideListener(this));
		}
		controlsVisible=false;
	}
	// Toggle显示
	private void toggleControls()
	{
		long currentTapTime=System.currentTimeMillis();
		if(currentTapTime-lastTapTime>600)
		{
			if(!controlsVisible)
			{
				if(controlBar!=null && !controlBar.isShown())
				{
					controlBar.setVisibility(View.VISIBLE);
					Animation showAnim= AnimationUtils.loadAnimation(this, R.anim.fade_in);
					controlBar.startAnimation(showAnim);
				}
				controlsVisible=true;
				hideHandler.postDelayed(hideControlsTask,hideDelayMillis);
			}
			else
			{
				hideHandler.removeCallbacks(hideControlsTask);
				hideControls();
			}
		}
		lastTapTime=currentTapTime;
	}	
	
	/**
	 * Sends the previewed file back to the caller and finishes. 0xffffffff is the int -1, the
	 * value of Activity.RESULT_OK, and it is used for both the result code and the requestCode
	 * extra. In gallery mode "remoteFile" holds the selected item's MD5, so onItemSelected must
	 * have set selectedFile first; otherwise it holds the remote absolute path.
	 */
	final void returnResult()
	{
		Intent returnIntent=new Intent();
		returnIntent.putExtra("requestCode", 0xffffffff);
		if(remoteImageMode)
		returnIntent.putExtra("remoteFile", selectedFile.getMd5());
		else
			returnIntent.putExtra("remoteFile", this.fileInfo.getAbsolutePath());
		
		returnIntent.putExtra("isRemoteImage", this.remoteImageMode);
		this.setResult(0xffffffff, returnIntent);
		finish();
	}

	void refreshUi()
	{
		runOnUiThread(new ShowViewRunnable(this));
	}

	/**
	 * Opens the downloaded copy with a viewer for its type.
	 */
	final void openDownloadedFile(String localPath)
	{
		Intent intent=new Intent(Intent.ACTION_VIEW);
		// The URI comes from FileProvider with the authority "<package name>.fileprovider", which
		// must match a provider declared for the app. The read-grant flag lets the viewer open
		// that URI.
		intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(localPath)), FileUtils.getMimeType(localPath));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(intent);
	}

	final void showFileInfoPanel()
	{
		fileInfoLayout.setVisibility(View.VISIBLE);
	}

	final void setImageName(String name)
	{
		summaryText.setText(name);
	}

	void resetLoadedFile()
	{
		loadedFile=null;
		loadedPosition=-1;
	}

	void markAdapterReleased()
	{
		adapterReleased=true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Back skips super; returnResult sets the result and finishes instead.
	 */
	@Override
	public void onBackPressed()
	{
		returnResult();
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			// Retry resubmits only once a download task exists, that is, after onCreate has
			// reached startDownload in single-file mode.
			case R.id.retryButton:
				if (downloadTask != null) {
					startDownload();
				}
				break;
			case R.id.topBar:
				toggleControls();
				break;	
	        case R.id.btnRename:
	        {
	        	if(selectedFile!=null)
	        	{
		        	// 自定义对话框
		        	RelativeLayout layout=(RelativeLayout)LayoutInflater.from(this).inflate(R.layout.f_rename, null);
		        	final EditText nameEdit=(EditText)layout.findViewById(R.id.nameEdit);
		        	
		        	// The MD5 string serves as the name to edit. Its extension and base name are
		        	// kept in fields, and only the base name goes into the editor.
		        	String fileName=selectedFile.getMd5();
		        	fileExtension=FileUtils.getExtension(fileName);
		        	displayName=FileUtils.getBaseName(fileName);
		        	nameEdit.setText(displayName);
		        	
		        	PlainDialogBuilder builder=new PlainDialogBuilder(this);
		        	builder.setTitle(R.string.btn_rename);
		        	builder.setCustomView(layout);
		        	builder.setPositiveButton(new RenameDialogClickListener(this,nameEdit));
		        	builder.setNegativeButton(new DismissDialogListener(this));
		        	
		        	builder.create().show();
	        	}
	        	break;
	        }
			// Toggles the property panel with a 100 ms fade. panelVisible flips at once, before
			// the animation ends.
			case R.id.panelToggleButton:
				if(!panelVisible)
				{
					panelVisible=true;
					bottomPanel.setVisibility(View.VISIBLE);
					bottomPanel.setFocusable(true);
					bottomPanel.setFocusableInTouchMode(true);
					Animation showAnim= AnimationUtils.loadAnimation(this, R.anim.fade_in);
					showAnim.setDuration(100);
					bottomPanel.clearAnimation();
					bottomPanel.startAnimation(showAnim);
					showAnim.setAnimationListener(new EmptyAnimationListener(this));
				}
				else
				{
					panelVisible=false;
					Animation hideAnim=AnimationUtils.loadAnimation(this, R.anim.fade_out);
					hideAnim.setDuration(100);
					bottomPanel.startAnimation(hideAnim);
					hideAnim.setAnimationListener(new HideViewAnimationListener(this));
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		this.setContentView(R.layout.full_screen_image);
		super.onCreate(savedInstanceState);
		// Any value other than "imageType", including a missing extra (null), selects single-file
		// mode.
		currentFileType = getIntent().getStringExtra(fileTypeKey);
		
		if(!imageTypeKey.equals(currentFileType))
		{
			fileInfo = (RemoteFile) getIntent().getSerializableExtra(remoteFileKey);
			// runOnUiThread called on the UI thread runs its action immediately, so the finish
			// runnable runs here and setup stops before any view is bound.
			if(fileInfo==null || TextUtils.isEmpty(fileInfo.getAbsolutePath()))
			{
				showLoadError();
				return;
			}
			remoteImageMode=false;
			fileName=fileInfo.getName();
			remotePath=fileInfo.getAbsolutePath();
		}
		else
		{
			remoteImageMode=true;
			imageList =(List) getIntent().getSerializableExtra(fileListKey);
			curPosition=getIntent().getIntExtra(curPositionKey,0);
			startPosition=getIntent().getIntExtra(startPositionKey,0);
			endPosition=getIntent().getIntExtra(endPositionKey,0);
		}
		
		topBar=(RelativeLayout)findViewById(R.id.topBar);
		gallery = (MyGallery)findViewById(R.id.Gallery);
		fileInfoLayout=(LinearLayout)findViewById(R.id.fileVisualLayout);
		iconView=(ImageView) findViewById(R.id.fileImg);
		progressBar=(ProgressBar)findViewById(R.id.progressBar);
		retryButton=(Button)findViewById(R.id.retryButton);
		controlBar=(RelativeLayout)findViewById(R.id.controlBar);
		optionsButton=(ImageButton)findViewById(R.id.btnMenu);
		optionsButton.setOnClickListener(this);
		panelToggleButton=(ImageButton)findViewById(R.id.panelToggleButton);
		panelToggleButton.setOnClickListener(this);

		bottomPanel=findViewById(R.id.propertyPanel);

		// 监听适配器加载
		galleryAdapter = new GalleryAdapter(this);
		gallery.setAdapter(galleryAdapter);
		gallery.setFadingEdgeLength(0);
		gallery.setOnItemClickListener(this);
		gallery.setOnItemSelectedListener(this);
		
		topBar.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		toggleControls();

		shareButton=(Button)findViewById(R.id.btnShare);
		shareButton.setOnClickListener(this);
		
		renameButton=(Button)findViewById(R.id.btnRename);
		renameButton.setOnClickListener(this);
		deleteButton=(Button)findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(this);
		optionsButton.setVisibility(View.GONE);
		panelToggleButton.setVisibility(View.GONE);
		
		if(!remoteImageMode)
		{
			FileCategory category=FileCategory.fromFileName(fileName);
			// Images are always previewed; any other category continues only if FileOpenUtil
			// reports it can open the remote path with a viewer.
			if (category!=FileCategory.IMAGE && !this.deviceManager.canOpenWithViewer(remotePath, this)) 
			{
				showLoadError();
				return;
			}
			
			summaryText.setText(fileName);
			switch (category) {
			case AUDIO:
				break;
			case VIDEO:
				break;
			case ZIP:
				break;
			case DOCUMENT:
				break;
			case IMAGE:
				break;
			default:
				break;
			}
			// While the single file downloads, only the info panel is visible and the gallery is
			// hidden.
			fileInfoLayout.setVisibility(View.VISIBLE);
			gallery.setVisibility(View.GONE);
			startDownload();
		}
		else
		{
			fileInfoLayout.setVisibility(View.GONE);
			gallery.setVisibility(View.VISIBLE);
			
			// Both runnables run immediately on this UI thread, so the finisher for a null or
			// empty list runs before the selection is restored.
			if(imageList==null || imageList.isEmpty())
			{
				// Image List is empty
				runOnUiThread(new RemoteFilePreviewFinisher(this));
			}
			
			runOnUiThread(new RemoteFileRestoreSelection(this));
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// Single-file mode detaches the listener before stopping and removing the download task.
		if(!remoteImageMode)
		{
			TransferTaskManager2.removeListener(taskListener);
			TransferTaskManager2.stopTask(downloadTask);
			TransferTaskManager2.removeTask(downloadTask,true);
		}
		if(remoteImageMode)
		{
			// Gallery mode releases the adapter only after markAdapterReleased, then clears
			// gallery so tag lookups return null.
			if(galleryAdapter!=null && adapterReleased)
			{
				galleryAdapter.release();
				gallery=null;
			}
			System.gc();
		}
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		toggleControls();
	}
	
	// 加载预览图
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id)
	{
		selectedPosition=position;
				
		// Items come from the adapter; a null item changes only selectedPosition.
		selectedFile=(CachedBitmap) galleryAdapter.getItem(position);
		if(selectedFile!=null)
		{
			if(!TextUtils.isEmpty(selectedFile.getPath()))
				titleText.setText(selectedFile.getPath().split("\\.")[0]);
			
			// A ready item whose bitmap exists and is not recycled needs no load, and returns
			// before previousPosition is updated. Otherwise gallery scrolling is disabled, and
			// showImageAt runs only if CorrespondenceHelper.checkAvailable returns true.
			if(selectedFile.isReady())
			{
				if(selectedFile.getBitmap()!=null && !selectedFile.getBitmap().isRecycled())
					return;
				if(gallery!=null)
					gallery.setScrollEnabled(false);
				if(CorrespondenceHelper.checkAvailable(this,new ResultCallback2(this,position)))
					showImageAt(selectedFile, position);
			}
			previousPosition=position;
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent)
	{

	}


	
}
