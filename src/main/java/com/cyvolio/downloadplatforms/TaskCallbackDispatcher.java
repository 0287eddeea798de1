/*
 * Relays each task event from the download engine to every TaskCallback in
 * DownloadManager.callbacks, after logging it. Each listener gets its own TaskInfo copy or its own
 * list copy, so one listener replacing fields or removing list entries does not change what the
 * next one receives. Besides relaying, pause, resume, delete and single-info events mark their
 * operation code, 22001 to 22004, as OPERATE_DONE in the task's state map in taskStates, creating
 * that map with DownloadManager.createStateMap when absent. A creation with state 0 installs a
 * fresh map and sends a license report, and a deletion with state 0 drops the task's map.
 */
package com.cyvolio.downloadplatforms;

import com.cyvolio.downloadplatforms.callback.TaskCallback;
import com.cyvolio.downloadplatforms.model.TaskInfo;
import com.cyvolio.downloadplatforms.model.TaskRecord;
import com.cyvolio.downloadplatforms.f.DownloadLogger;
import com.cyvolio.downloadplatforms.f.Reporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TaskCallbackDispatcher implements TaskCallback {
    final DownloadManager service;

    TaskCallbackDispatcher(DownloadManager service) {
        this.service = service;
    }

    @Override
    public final void onTaskDeleted(int taskId, int token, int state, int errorCode) {
        String tag = DownloadManager.TAG;
        String message = "callback onTaskDeleted : taskid = " + taskId + ", usrdata = " + token + ", state = " + state + ", errorcode = " + errorCode;
        DownloadLogger.log();
        // Listeners are called before taskStates is updated for this event.
        for (TaskCallback callback : (Set<TaskCallback>) this.service.callbacks) {
            callback.onTaskDeleted(taskId, token, state, errorCode);
        }
        Map<Integer, OperateState> states;
        // State 0 removes the task's whole map; any other state keeps or creates it and marks the
        // delete code, so a delete of task 7 reported with state 1 leaves taskStates[7][22003] =
        // OPERATE_DONE.
        if (state == 0) {
            this.service.taskStates.remove(Integer.valueOf(taskId));
            return;
        }
        states = (Map) this.service.taskStates.get(taskId);
        if (states == null) {
            states = DownloadManager.createStateMap();
            this.service.taskStates.put(taskId, states);
        }
        states.put(22003, OperateState.OPERATE_DONE);
    }

    @Override
    public final void onTaskResumed(int taskId, int token, int state, int errorCode, TaskInfo info) {
        String tag = DownloadManager.TAG;
        String message = "callback onTaskResumed : taskid = " + taskId + ", usrdata = " + token + ", state = " + state + ", errorcode = " + errorCode + ", taskInfo = " + info;
        DownloadLogger.log();
        for (TaskCallback callback : (Set<TaskCallback>) this.service.callbacks) {
            // A null info still reaches listeners as a TaskInfo with default fields, because the
            // copy constructor skips copying when given null.
            callback.onTaskResumed(taskId, token, state, errorCode, new TaskInfo(info));
        }
        // Unlike deletion, the resume code is marked done whatever state or error code was
        // reported.
        Map<Integer, OperateState> states = (Map) this.service.taskStates.get(taskId);
        if (states == null) {
            states = DownloadManager.createStateMap();
            this.service.taskStates.put(taskId, states);
        }
        states.put(22002, OperateState.OPERATE_DONE);
    }

    @Override
    public final void onTaskStatusChanged(int taskId, int token, int state, TaskInfo taskInfo) {
        String tag = DownloadManager.TAG;
        String message = "callback onTaskStatusChangedNotify : taskid = " + taskId + ", state = " + state + ", taskInfo = " + taskInfo;
        DownloadLogger.log();
        // Status changes are only relayed; taskStates is not touched.
        for (TaskCallback callback : (Set<TaskCallback>) this.service.callbacks) {
            callback.onTaskStatusChanged(taskId, token, state, new TaskInfo(taskInfo));
        }
    }

    @Override
    public final void onAllTaskInfoObtained(int token, int state, int errorCode, List infoList) {
        String tag = DownloadManager.TAG;
        String message = "callback onAllTaskInfoObtained : usrdata = " + token + ", state = " + state + ", errorcode = " + errorCode + ", taskInfos = " + infoList;
        DownloadLogger.log();
        for (TaskCallback callback : (Set<TaskCallback>) this.service.callbacks) {
            List newList = null;
            // A null list is passed on as null; otherwise each listener gets a new list holding
            // the same elements.
            if (infoList != null) {
                newList = new ArrayList();
                newList.addAll(infoList);
            }
            callback.onAllTaskInfoObtained(token, state, errorCode, newList);
        }
    }

    @Override
    public final void onTaskPaused(int taskId, int token, int state, int errorCode, TaskInfo info) {
        String tag = DownloadManager.TAG;
        String message = "callback onTaskPaused : taskid = " + taskId + ", usrdata = " + token + ", state = " + state + ", errorcode = " + errorCode + ", taskInfo = " + info;
        DownloadLogger.log();
        for (TaskCallback callback : (Set<TaskCallback>) this.service.callbacks) {
            callback.onTaskPaused(taskId, token, state, errorCode, new TaskInfo(info));
        }
        Map<Integer, OperateState> states = (Map) this.service.taskStates.get(taskId);
        if (states == null) {
            states = DownloadManager.createStateMap();
            this.service.taskStates.put(taskId, states);
        }
        // Pause is marked under code 22001 regardless of the reported state.
        states.put(Integer.valueOf(22001), OperateState.OPERATE_DONE);
    }

    @Override
    public final void onBtSeedParseFinished(int token, int state, int errorCode, List infoList) {
        String tag = DownloadManager.TAG;
        String message = "callback onBtSeedParseFinished : usrdata = " + token + ", state = " + state + ", errorcode = " + errorCode + ", seed info list = " + infoList;
        DownloadLogger.log();
        for (TaskCallback callback : (Set<TaskCallback>) this.service.callbacks) {
            List newList = null;
            if (infoList != null) {
                newList = new ArrayList();
                newList.addAll(infoList);
            }
            callback.onBtSeedParseFinished(token, state, errorCode, newList);
        }
    }

    @Override
    public final void onTaskCreated(int taskId, int token, int state, int errorCode, TaskInfo info) {
        String tag = DownloadManager.TAG;
        String message = "callback onTaskCreated : taskid = " + taskId + ", usrdata = " + token + ", state = " + state + ", errorcode = " + errorCode + ", taskInfo = " + info;
        DownloadLogger.log();
        for (TaskCallback callback : (Set<TaskCallback>) this.service.callbacks) {
            callback.onTaskCreated(taskId, token, state, errorCode, new TaskInfo(info));
        }
        Map<Integer, OperateState> states;
        TaskRecord record;
        // Only state 0 installs a map, replacing any earlier map for the same id; other states
        // leave taskStates as it is.
        if (state == 0) {
            states = DownloadManager.createStateMap();
            this.service.taskStates.put(taskId, states);
            record = this.service.recordStore.getCurrentRecord();
            // The report needs both the store's current record and the engine's info, and is
            // skipped when either is null.
            if (record != null && info != null) {
                Reporter.getInstance(this.service.context).reportLicenseAction(record.getUrl(), record.getName(), info.getPath());
            }
        }
    }

    @Override
    public final void onSingleTaskInfoObtained(int taskId, int token, int state, int errorCode, TaskInfo info) {
        String tag = DownloadManager.TAG;
        String message = "callback onSingleTaskInfoObtained : taskid = " + taskId + ", usrdata = " + token + ", state = " + state + ", errorcode = " + errorCode + ", taskInfo = " + info;
        DownloadLogger.log();
        for (TaskCallback callback : (Set<TaskCallback>) this.service.callbacks) {
            callback.onSingleTaskInfoObtained(taskId, token, state, errorCode, new TaskInfo(info));
        }
        Map<Integer, OperateState> states = (Map) this.service.taskStates.get(taskId);
        if (states == null) {
            states = DownloadManager.createStateMap();
            this.service.taskStates.put(taskId, states);
        }
        // Single-task info queries are marked under code 22004 regardless of the reported state.
        states.put(Integer.valueOf(22004), OperateState.OPERATE_DONE);
    }
}
