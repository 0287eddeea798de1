/*
 * Runs on the engine's looper thread and turns each queued Message into one engine call, chosen by
 * msg.what. For most codes the request arrives as a TaskStatus in msg.obj, and its fields are
 * reused as arguments: getErrorCode() carries the task id, getSpeed() the caller's user data and
 * getExtra() the payload. The engine method then reports its result to the user handler, so
 * replies leave this thread as new messages, not as return values.
 */
package com.cyvolio.downloadplatforms.downloadengine;

import android.os.Handler;
import android.os.Message;

import com.cyvolio.downloadplatforms.model.TaskInfo;
import com.cyvolio.downloadplatforms.model.TaskRequest;
import com.cyvolio.downloadplatforms.model.TaskStatus;
import com.cyvolio.downloadplatforms.f.DownloadLogger;

final class CallbackHandler2 extends Handler {
	final DownloadEngine engine;

	CallbackHandler2(DownloadEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		int what = msg.what;
		// Messages posted through receiveDownloadTaskMsg carry a TaskStatus here; the run-callback
		// code instead passes its values in arg1 and arg2.
		Object obj = msg.obj;
		int obj1 = msg.arg1;
		int obj2 = msg.arg2;
		String message = "func processHandlerMessage begins, obj:" + obj + ",what:" + what + ",arg1:" + obj1 + ",arg2:" + obj2;
		DownloadLogger.debug();
		TaskStatus taskStatus = null;
		if (obj == null) {
			DownloadLogger.warn();
		}
		if (obj instanceof TaskStatus) {
			taskStatus = (TaskStatus) obj;
		} else {
			DownloadLogger.warn();
		}
		switch (what) {
		case 64514: { // init
			engine.init2();
			break;
		}
		case 64515: { // uninit
			engine.uninit();
			break;
		}
		case 64513: { // create task
			// The extra holds the TaskRequest. No id holder is passed, so the new id reaches
			// callers only through the engine's listener and notification.
			TaskRequest taskRequest = (TaskRequest) taskStatus.getExtra();
			engine.createTask(taskRequest, taskStatus.getSpeed(), 0, null);
			break;
		}
		case 64518: { // delete task
			engine.deleteTask(taskStatus.getErrorCode(), ((Boolean) taskStatus.getExtra()).booleanValue(), taskStatus.getSpeed());
			break;
		}
		case 64519: { // delete task by url
			// Anything other than a DeleteTaskParam in the extra is logged, and no engine call or
			// reply follows.
			if (taskStatus.getExtra() instanceof DeleteTaskParam) {
				DeleteTaskParam param = (DeleteTaskParam) taskStatus.getExtra();
				engine.deleteTaskByUrl(param.getType(), param.getUrl(), param.isDeleteFile(), taskStatus.getSpeed());
			} else {
				DownloadLogger.error();
			}
			break;
		}
		case 64520: { // all task infos
			engine.getAllTaskInfos(taskStatus.getSpeed());
			break;
		}
		case 64516: { // pause task
			engine.pauseTask(taskStatus.getErrorCode(), taskStatus.getSpeed());
			break;
		}
		case 64522: { // parse seed file
			engine.parseSeedFile((String) taskStatus.getExtra(), taskStatus.getSpeed());
			break;
		}
		case 64517: { // resume task
			engine.resumeTask(taskStatus.getErrorCode(), taskStatus.getSpeed());
			break;
		}
		case 64521: { // single task info
			engine.getTaskInfoById(taskStatus.getErrorCode(), taskStatus.getSpeed());
			break;
		}
		case 64527: { // single task info for the listener
			int taskId = taskStatus.getErrorCode();
			int usrData = taskStatus.getSpeed();
			DownloadLogger.debug();

			// Queries the downloader directly rather than engine.getTaskInfoById, so no message
			// goes to the user handler; the result goes only to the TaskInfoListener, on this
			// thread.
			TaskStatus status = engine.downloader.getTaskInfoById(taskId, usrData);
			if (engine.taskInfoCallback != null) {
				TaskInfo taskInfo = (TaskInfo) status.getExtra();
				engine.taskInfoCallback.onTaskInfo(taskInfo);
			}

			DownloadLogger.debug();
			break;
		}
		case 64526: { // set net type
			int type = ((Integer) taskStatus.getExtra()).intValue();
			engine.setNetType2(type);
			break;
		}
		case 64523: { // run callback
			String callbackMessage = "func runCallback begins, callback:" + obj1 + ",usrdata:" + obj2;
			DownloadLogger.debug();
			// Forwards arg1 and arg2 to XLDownloader's static dispatcher; with any other
			// downloader type the request is only logged.
			if (engine.downloader instanceof XLDownloader) {
				XLDownloader.dispatchCallback(obj1, obj2);
			} else {
				DownloadLogger.error();
			}
			DownloadLogger.debug();
			break;
		}
		default: {
			DownloadLogger.error();
			break;
		}
		}
		DownloadLogger.debug();
	}
}
