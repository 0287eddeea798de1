/*
 * Runs on the main looper that DownloadEngineImpl.initialize passes in. It reads each engine reply
 * from a TaskStatus whose fields carry other meanings, matching how sendMessage packs them. A
 * 64525 message only retries a pending init. Every other message goes first to the TaskCallback
 * set by queryConfig, then, for create, pause, resume and delete, to the DownloadListener set by
 * addListener.
 */
package com.cyvolio.downloadplatforms.downloadengine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvolio.downloadplatforms.callback.TaskCallback;
import com.cyvolio.downloadplatforms.model.TaskInfo;
import com.cyvolio.downloadplatforms.model.TaskStatus;
import com.cyvolio.downloadplatforms.f.DownloadLogger;

import java.util.List;

/**
 * DownloadEngine's user handler: turns each result message back into a TaskCallback call, with
 * the success flag (0 or -1) as state and the engine's code as errorCode, and tells the
 * DownloadListener whether each task operation succeeded.
 */
final class TaskResultHandler extends Handler {
	final DownloadEngineImpl impl;

	TaskResultHandler(DownloadEngineImpl impl, Looper looper) {
		super(looper);
		this.impl = impl;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Every message, 64525 included, must carry a TaskStatus; a null obj fails on the next
		// line.
		TaskStatus result = (TaskStatus) msg.obj;
		int taskId = result.getErrorCode();
		int usrData = result.getSpeed();
		// Fields are read crosswise: errorCode holds the task id, speed the usrData, taskId the
		// success flag and fileType the engine's code.
		int state = result.getTaskId();
		int errorCode = result.getFileType();
		Object extra = result.getExtra();
		String message = "func handleMessage begins, what:" + msg.what + ",taskId:" + taskId + ",state:" + state + ",errorCode:" + errorCode;
		DownloadLogger.debug();
		if (msg.what == 64525) { // looper ready
			if (impl.initPending) {
				// A reply of 2 again means the looper is still starting, so the flag stays set for
				// the next 64525.
				impl.initPending = impl.sendMessage(64514, -1, -1, null) == 2;
			}
			return;
		}
		// With no callback set yet, the result is lost for it, but the listener below still hears
		// it.
		TaskCallback callback = impl.taskCallback;
		if (callback != null) {
			switch (msg.what) {
			case 64513:
				callback.onTaskCreated(taskId, usrData, state, errorCode, (TaskInfo) extra);
				break;
			case 64518:
				callback.onTaskDeleted(taskId, usrData, state, errorCode);
				break;
			case 64516:
				callback.onTaskPaused(taskId, usrData, state, errorCode, (TaskInfo) extra);
				break;
			case 64517:
				callback.onTaskResumed(taskId, usrData, state, errorCode, (TaskInfo) extra);
				break;
			case 64521:
				callback.onSingleTaskInfoObtained(taskId, usrData, state, errorCode, (TaskInfo) extra);
				break;
			case 64520:
				callback.onAllTaskInfoObtained(usrData, state, errorCode, (List) extra);
				break;
			case 64522:
				callback.onBtSeedParseFinished(usrData, state, errorCode, (List) extra);
				break;
			// Codes not listed, 64519 included, reach no callback method.
			default:
				break;
			}
		}
		if (impl.listener != null && (msg.what == 64513 || msg.what == 64516 || msg.what == 64517 || msg.what == 64518)) {
			// Any state other than 0 counts as failure; onTaskError takes usrData first and taskId
			// second, the reverse of onTaskSuccess.
			if (state == 0) {
				impl.listener.onTaskSuccess(taskId, usrData);
			} else {
				impl.listener.onTaskError(usrData, taskId);
			}
		}
	}
}
