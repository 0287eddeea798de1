/*
 * Task operations shared by DownloadManager and TaskQuery: create, pause, resume and delete tasks,
 * by id or by URL, and set the network type. Every method except setNetType2 returns an int.
 */
package com.cyvolio.downloadplatforms.api;

import com.cyvolio.downloadplatforms.model.IntHolder;
import com.cyvolio.downloadplatforms.model.TaskRequest;

public abstract interface DownloadCore
{
  public abstract int createTask( TaskRequest param,  int callback2no,  long callback2loop, IntHolder rtn);
  
  public abstract int deleteTask( int taskId,  boolean isDeleteFile,  int callback2no);
  
  public abstract int deleteTaskByUrl( int type,  String  url,  boolean callback2loop,  int rtn2);
  
  public abstract int pauseTask( int taskId,  int callbackNo);
  
  public abstract int resumeTask( int taskId,  int callbackNo);
  
  public abstract void setNetType2( int netType);
}
