/*
 * Gets each id from DownloadEngine.createTask, or -1 for a null request.
 */
package com.cyvolio.downloadplatforms.downloadengine;

public interface TaskIdListener {
	void onTaskId(int id);
}
