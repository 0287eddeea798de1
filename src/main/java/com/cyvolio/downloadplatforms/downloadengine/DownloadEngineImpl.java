package com.cyvolio.downloadplatforms.downloadengine;

import android.content.Context;

import com.cyvolio.downloadplatforms.api.DownloadListener;
import com.cyvolio.downloadplatforms.api.DownloadManager;
import com.cyvolio.downloadplatforms.callback.EventTag;
import com.cyvolio.downloadplatforms.callback.TaskCallback;
import com.cyvolio.downloadplatforms.model.IntHolder;
import com.cyvolio.downloadplatforms.model.TaskRequest;
import com.cyvolio.downloadplatforms.model.TaskStatus;
import com.cyvolio.downloadplatforms.f.DownloadLogger;

/**
 * The download API handed out by ResultHelper. Each operation is queued on DownloadEngine's looper
 * as a TaskStatus message (task id as errorCode, usrData as speed) and returns the queueing code
 * of receiveDownloadTaskMsg; its result comes back through TaskResultHandler.
 */
final class DownloadEngineImpl implements DownloadManager {

	TaskCallback taskCallback;
	DownloadListener listener;
	private EventTag eventTag;
	/**
	 * Set when init found the looper still starting; TaskResultHandler sends it again at 64525.
	 */
	boolean initPending = false;

	DownloadEngineImpl() {
	}

	final int sendMessage(int what, int taskId, int usrData, Object extra) {
		TaskStatus operParam = new TaskStatus();
		operParam.setState(what);
		operParam.setErrorCode(taskId);
		operParam.setSpeed(usrData);
		operParam.setExtra(extra);
		return DownloadEngine.getInstance().receiveDownloadTaskMsg(operParam);
	}

	/**
	 * Results arrive on the context's main looper.
	 */
	@Override
	public final int initialize(Context context) {
		DownloadLogger.debug();
		XLDownloader.setAppContext(context);
		DownloadEngine.getInstance().setUserHandler(new TaskResultHandler(this, context.getMainLooper()));
		int rtn = sendMessage(64514, -1, -1, null);
		initPending = rtn == 2;
		return rtn;
	}

	@Override
	public final int createTask(TaskRequest param, int usrData, long extraParam, IntHolder rtn) {
		return sendMessage(64513, -1, usrData, param);
	}

	@Override
	public final int deleteTask(int taskId, boolean isDeleteFile, int usrData) {
		return sendMessage(64518, taskId, usrData, Boolean.valueOf(isDeleteFile));
	}

	@Override
	public final int deleteTaskByUrl(int type, String url, boolean isDeleteFile, int usrData) {
		return sendMessage(64519, -1, usrData, new DeleteTaskParam(type, url, isDeleteFile));
	}

	@Override
	public final int pauseTask(int taskId, int usrData) {
		return sendMessage(64516, taskId, usrData, null);
	}

	@Override
	public final int resumeTask(int taskId, int usrData) {
		return sendMessage(64517, taskId, usrData, null);
	}

	@Override
	public final void setNetType2(int netType) {
		sendMessage(64526, -1, -1, Integer.valueOf(netType));
	}

	/**
	 * The infos of all tasks go to onAllTaskInfoObtained.
	 */
	@Override
	public final int getCount() {
		return sendMessage(64520, -1, -1, null);
	}

	/**
	 * The task's info goes to onSingleTaskInfoObtained.
	 */
	@Override
	public final int getTaskStatus(int taskId) {
		return sendMessage(64521, taskId, -1, null);
	}

	@Override
	public final int addListener(DownloadListener listener) {
		this.listener = listener;
		return 0;
	}

	@Override
	public final int queryConfig(TaskCallback callback) {
		this.taskCallback = callback;
		return 0;
	}

	@Override
	public final void setCallback(EventTag eventTag) {
		this.eventTag = eventTag;
	}
}
