/*
 * Success and error callbacks for a task; their task id arguments sit in opposite positions.
 */
package com.cyvolio.downloadplatforms.api;

public abstract interface DownloadListener
{
  public abstract void onTaskError(int no_usr_data, int taskid);
  public abstract void onTaskSuccess(int taskid, int  no_usr_data);
}
