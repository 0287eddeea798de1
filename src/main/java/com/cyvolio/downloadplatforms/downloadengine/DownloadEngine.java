/*
 * Lazily created singleton that sits between callers, a background message queue and an
 * XLDownloader. Requests are posted with receiveDownloadTaskMsg onto a looper thread, where
 * CallbackHandler2 calls back into the matching method here. Each method forwards to the
 * downloader, then packs the return code and any task data into a TaskStatus message for the user
 * handler. The constructor starts the looper thread, and uninit stops it and clears the singleton,
 * so the next getInstance builds a fresh engine and thread.
 */
package com.cyvolio.downloadplatforms.downloadengine;

import android.os.Handler;

import com.cyvolio.downloadplatforms.model.IntHolder;
import com.cyvolio.downloadplatforms.model.TaskInfo;
import com.cyvolio.downloadplatforms.model.TaskRequest;
import com.cyvolio.downloadplatforms.model.TaskStatus;
import com.cyvolio.downloadplatforms.api.DownloadContext;
import com.cyvolio.downloadplatforms.api.DownloadOptions;
import com.cyvolio.downloadplatforms.api.TaskQuery;
import com.cyvolio.downloadplatforms.f.DownloadLogger;

import java.util.ArrayList;
import java.util.List;

class DownloadEngine implements DownloadContext, DownloadOptions, TaskQuery {
	public static final String TAG = DownloadLogger.getTag(DownloadEngine.class);
	
	/**
	 * Cleared by quitLooper, so getInstance after uninit creates a new engine.
	 */
	private static DownloadEngine instance = null;
	
	/**
	 * Receives every result message; while it is null, results are still computed but not
	 * reported.
	 */
	private Handler userHandler = null;
	/**
	 * Bound to the looper thread; it stays null until LooperThread.run creates it, and becomes
	 * null again after quitLooper.
	 */
	Handler handler = null;
	private LooperThread asynMsgQueue = null;
	// -1: looper stopped, 0: looper starting, 1: handler ready
	static int msgQueueStatus = -1;
	
	TaskInfoListener taskInfoCallback;
	
	private TaskIdListener taskIdCallback;
	
	private List xlMessages = new ArrayList<>();
	
	TaskQuery downloader = null;
	/**
	 * Guards creation of handler and the writes of msgQueueStatus made by the looper thread and by
	 * quitLooper.
	 */
	Object lock = new Object();
	
	private DownloadEngine() {
		downloader = new XLDownloader(this, this);
		startLooper();
	}
	
	/**
	 * The constructor starts the looper thread, so the first caller can get an engine whose
	 * handler is still null for a short time.
	 */
	public static synchronized DownloadEngine getInstance() {
		if(instance == null) {
			instance = new DownloadEngine();
		}
		return instance;
	}
	
	/**
	 * Packs a result into TaskStatus fields that do not match their names: taskId becomes 0 when
	 * state (the downloader return code) is 0 and -1 otherwise, errorCode holds the task id, speed
	 * the user data, fileType the return code and state the message code. For example,
	 * pauseTask(7, 3) returning 0 sends what 64516 with taskId 0, errorCode 7, speed 3 and
	 * fileType 0.
	 */
	private void notifyTaskCallback(int what, int errorCode, int speed, int state, Object obj) {
		String message = "func notifyTaskCallback begins, what:" + what + ",taskId:" + errorCode + ",usrData:" + speed + ",errorCode:" + state +",obj:" + obj;
		DownloadLogger.debug();
		TaskStatus operParam = new TaskStatus();
		if(state == 0) {
			operParam.setTaskId(0);
		} else {
			operParam.setTaskId(-1);
		}
		operParam.setErrorCode(errorCode);
		operParam.setSpeed(speed);
		operParam.setFileType(state);
		operParam.setState(what);
		operParam.setExtra(obj);
		
		if(userHandler != null) {
			userHandler.obtainMessage(what, operParam).sendToTarget();
		}
		String endMessage = "func notifyTaskCallback ends ,what:" + what;
		DownloadLogger.debug();
	}
	
	private TaskInfo getSingleTaskInfo(int taskId) {
		String message = "func getSingleTaskInfo begins, taskId:" + taskId;
		DownloadLogger.debug();
		// Passes -1 as user data, and returns null when the downloader gives no status.
		TaskStatus status = downloader.getTaskInfoById(taskId, -1);
		TaskInfo taskInfo = null;
		if(status != null) {
			taskInfo = (TaskInfo) status.getExtra();
		}
		String endMessage = "func getSingleTaskInfo ends, taskInfo:" + taskInfo;
		DownloadLogger.debug();
		return taskInfo;
	}
	
	/**
	 * Used for engine-level results with no task: taskId is 0 on success and -1 otherwise,
	 * fileType holds the code, and the other fields keep their defaults.
	 */
	final void notifyTaskStatus(int what, int errorCode) {
		String message = "func notifyTaskCallback begins, what:" + what + ",errorCode:" + errorCode;
		DownloadLogger.debug();
		TaskStatus operParam = new TaskStatus();
		if(errorCode == 0) {
			operParam.setTaskId(0);
		} else {
			operParam.setTaskId(-1);
		}
		operParam.setFileType(errorCode);
		operParam.setState(what);
		
		if(userHandler != null) {
			userHandler.obtainMessage(what, operParam).sendToTarget();
		}
		DownloadLogger.debug();
	}
	
	/**
	 * Sets the status to 0 before starting the thread; LooperThread moves it to 1 once the handler
	 * exists.
	 */
	private synchronized void startLooper() {
	    String message = "func startLooper begins, mAsynMsgQueue:" + asynMsgQueue;
	    DownloadLogger.debug();
	    msgQueueStatus = 0;
	    if (asynMsgQueue == null) {
	      asynMsgQueue = new LooperThread(this, (byte) 0);
	    }
	    asynMsgQueue.start();
	    DownloadLogger.debug();
	}
	
	private synchronized void quitLooper() {
		DownloadLogger.debug();
		if(handler != null) {
			// Lets the looper thread's loop end. The user handler is separate, so uninit can still
			// report after this.
			handler.getLooper().quit();
		}
		instance = null;
		handler = null;
		
		synchronized (lock) {
			msgQueueStatus = -1;
		}
		DownloadLogger.debug();
	}
	
	@Override
	public final int pauseTask(int taskId, int downloadFlag) {
		String message = "func resumeDownloadTask begins,taskId:" + taskId +",usrData:" + downloadFlag;
		DownloadLogger.debug();
		int rtnInt = downloader.pauseTask(taskId,downloadFlag);
		// The info is read after the pause so the reply reflects the new state; it is null if the
		// lookup fails.
		notifyTaskCallback(64516, taskId, downloadFlag, rtnInt, getSingleTaskInfo(taskId));
		String endMessage = "func resumeDownloadTask ends, rtn:" + rtnInt;
		DownloadLogger.debug();
		return rtnInt;
	}
	
	@Override
	public final int deleteTaskByUrl(int type, String url, boolean deleteDownloadedFile, int usrData) {
		String message = "func deleteDownloadTaskByUrl begins,url:" + url +",isDeleteFile:" + deleteDownloadedFile + ",usrData:" + usrData;
		DownloadLogger.debug();
		int rtnInt = downloader.deleteTaskByUrl(type, url, deleteDownloadedFile, usrData);
		// Only a URL was given, so the task id comes from the downloader's last recorded id; this
		// needs downloader to be an XLDownloader, as the constructor makes it.
		notifyTaskCallback(64518, ((XLDownloader) downloader).getLastTaskId(), usrData, rtnInt, null);
		String endMessage = "func deleteDownloadTaskByUrl ends, rtn:" + rtnInt;
		DownloadLogger.debug();
		return rtnInt;
	}

	@Override
	public final int deleteTask(int taskId, boolean deleteDownloadedFile, int usrData) {
		String message = "func deleteDownloadTask begins,taskId:" + taskId +",usrData:" + usrData+",isDeleteFile:" + deleteDownloadedFile;
		DownloadLogger.debug();
		int rtnInt = downloader.deleteTask(taskId, deleteDownloadedFile, usrData);
		notifyTaskCallback(64518, taskId, usrData, rtnInt, null);
		String endMessage = "func deleteDownloadTask ends, rtn:" + rtnInt;
		DownloadLogger.debug();
		return rtnInt;
	}
	
	/**
	 * Posts operParam to the looper thread, using its state field as the message code, and returns
	 * 0. It returns 3 for a null operParam, 2 when the handler is missing but the looper is
	 * starting or ready, and 1 when the looper is stopped.
	 */
	public final int receiveDownloadTaskMsg(TaskStatus operParam) {
		String message = "func recDownloadTaskMsg begins, operParam:" + operParam + ",mMsgQueueStatus:" + msgQueueStatus;
		DownloadLogger.debug();
		int rtn = 0;
		if(operParam == null) {
			rtn = 3;
		} else {
			if(handler != null) {
		    	handler.obtainMessage(operParam.getState(), operParam).sendToTarget();
		    } else {
		    	DownloadLogger.warn();
		    	if(msgQueueStatus == 0 || 
		    			msgQueueStatus == 1) {
		    		rtn = 2;
		    	} else {
		    		rtn = 1;
		    	}
		    }
		    String endMessage = "func recDownloadTaskMsg ends, rtn:" + rtn;
		    DownloadLogger.debug();
		}
		return rtn;
	}
	
	@Override
	public final int createTask(TaskRequest request,int speed,long extraParam, IntHolder taskid) {
		int rtnInt = downloader.createTask(request, speed, extraParam, taskid);
		TaskInfo taskInfo = new TaskInfo();
		int id = -1;
		// The new id is read back from the downloader and also stored in the info's progress
		// field; a null request leaves the id at -1 and the info empty.
		if(request != null) {
			id = ((XLDownloader) downloader).getLastTaskId();
			taskInfo.setProgress(id);
			taskInfo.setName(request.getFileName());
			taskInfo.setPath(request.getFilePath());
			taskInfo.setUrl(request.getUrl());
			taskInfo.setState(request.getState());
		}
		if(taskIdCallback != null) {
			taskIdCallback.onTaskId(id);
		}
		notifyTaskCallback(64513, id, speed, rtnInt, taskInfo);
		return rtnInt;
	}
	
	@Override
	public final TaskStatus getAllTaskInfos(int usrData) {
		String message = "func getAllTaskInfos begins,usrData:" + usrData;
		DownloadLogger.debug();
		TaskStatus status = downloader.getAllTaskInfos(usrData);
		// A list belongs to no single task, so -1 is sent as the task id; the return code comes
		// from the status's fileType and the data from its extra.
		notifyTaskCallback(64520, -1, usrData, status.getFileType(), status.getExtra());
		String endMessage = "func getAllTaskInfos ends, rtnTaskInfos:" + status;
		DownloadLogger.debug();
		return status;
	}

	@Override
	public final TaskStatus parseSeedFile(String seedFile, int threadNum) {
		String message = "func parseBtSeedFile begins, seedPath:" + seedFile + ",usrData:" + threadNum;
		DownloadLogger.debug();
		TaskStatus status = downloader.parseSeedFile(seedFile, threadNum);
		notifyTaskCallback(64522, -1, threadNum, status.getFileType(), status.getExtra());
		String endMessage = "func parseBtSeedFile ends, rtnSeedInfos:" + status;
		DownloadLogger.debug();
		return status;
	}
	
	public final void setUserHandler(Handler handlerI) {
		userHandler = handlerI;
	}

	public final void setTaskInfoCallback (TaskInfoListener listener) {
		taskInfoCallback = listener;
	}

	public final void setTaskIdCallback (TaskIdListener listener) {
		taskIdCallback = listener;
	}
	
	@Override
	public final int init2() {
		DownloadLogger.debug();
		int rtnInt = downloader.init2();
		notifyTaskStatus(64514, rtnInt);
		DownloadLogger.debug();
		return rtnInt;
	}
	
	@Override
	public final int resumeTask(int taskId, int downloadFlag) {
		String message = "func resumeDownloadTask begins,taskId:" + taskId +",usrData:" + downloadFlag;
		DownloadLogger.debug();
		int rtn = downloader.resumeTask(taskId, downloadFlag);
		notifyTaskCallback(64517, taskId, downloadFlag, rtn, getSingleTaskInfo(taskId));
		String endMessage = "func resumeDownloadTask ends, rtn:" + rtn;
		DownloadLogger.debug();
		return rtn;
	}
	
	@Override
	public final void setNetType2(int netType) {
		downloader.setNetType2(netType);
	}

	@Override
	public final int uninit() {
		DownloadLogger.debug();
		int rtnInt = downloader.uninit();
		quitLooper();
		// Sent after the looper is stopped; this still works because it goes through userHandler,
		// not the stopped queue.
		notifyTaskStatus(64515, rtnInt);
		String endMessage = "func uninit ends,rtn:" + rtnInt;
		DownloadLogger.debug();
		return rtnInt;
	}
	
	@Override
	public final TaskStatus getTaskInfoById(int taskInfo, int usrData) {
		String message = "func getTaskInfoById begins,usrData:" + usrData;
		DownloadLogger.debug();
		TaskStatus status = downloader.getTaskInfoById(taskInfo, usrData);
		notifyTaskCallback(64521, taskInfo, usrData, status.getFileType(), status.getExtra());
		String endMessage = "func getTaskInfoById ends, rtnTaskInfo:" + status;
		DownloadLogger.debug();
		return status;
	}
}
