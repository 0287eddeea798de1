/*
 * Listener contract for download-task events, covering creation, pause, resume, deletion, status
 * changes, seed parsing and info queries, each carrying the caller's token and a state.
 * TaskCallbackDispatcher implements it and relays each event to the listeners registered with
 * DownloadManager.
 */
package com.cyvolio.downloadplatforms.callback;

import com.cyvolio.downloadplatforms.model.TaskInfo;

import java.util.List;

public interface TaskCallback {
    void onAllTaskInfoObtained(int token, int state, int errorCode, List taskInfos);

    void onBtSeedParseFinished(int token, int state, int errorCode, List seedInfos);

    void onSingleTaskInfoObtained(int taskId, int token, int state, int errorCode, TaskInfo taskInfo);

    void onTaskCreated(int taskId, int token, int state, int errorCode, TaskInfo taskInfo);

    void onTaskDeleted(int taskId, int token, int state, int errorCode);

    void onTaskPaused(int taskId, int token, int state, int errorCode, TaskInfo taskInfo);

    void onTaskResumed(int taskId, int token, int state, int errorCode, TaskInfo taskInfo);

    void onTaskStatusChanged(int taskId, int token, int state, TaskInfo taskInfo);
}
