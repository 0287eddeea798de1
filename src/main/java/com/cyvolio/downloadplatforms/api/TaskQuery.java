/*
 * Extends the core task operations with an init2/uninit lifecycle and with lookups that return a
 * TaskStatus: all tasks, one task by id, or a parsed seed file.
 */
package com.cyvolio.downloadplatforms.api;

import com.cyvolio.downloadplatforms.model.TaskStatus;

public abstract interface TaskQuery
  extends DownloadCore
{
  public abstract TaskStatus getAllTaskInfos( int callbackNo);

  public abstract TaskStatus getTaskInfoById( int taskId,  int callbackNo);

  public abstract TaskStatus parseSeedFile( String seedPath,  int callbackNo);

  public abstract int init2();

  public abstract int uninit();
}
