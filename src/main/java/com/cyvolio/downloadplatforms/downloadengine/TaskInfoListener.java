/*
 * Gets the task info for single-info requests, on the engine's looper thread.
 */
package com.cyvolio.downloadplatforms.downloadengine;

import com.cyvolio.downloadplatforms.model.TaskInfo;

public interface TaskInfoListener {
	void onTaskInfo(TaskInfo taskInfo);
}
