package com.cyvolio.downloadplatforms;

/**
 * State of an operation on a task, kept per operation code (22001 pause, 22002 resume, 22003
 * delete, 22004 task info) in DownloadManager.taskStates.
 */
enum OperateState {
    OPERATE_DONE
}
