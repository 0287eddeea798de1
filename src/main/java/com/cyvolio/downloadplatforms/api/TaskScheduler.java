/*
 * Scheduler handle with a per-callback state lookup, a limit setter, a TaskCallback listener and a
 * release call.
 */
package com.cyvolio.downloadplatforms.api;

import com.cyvolio.downloadplatforms.callback.TaskCallback;

public abstract interface TaskScheduler
{
  public abstract int getTaskState(int callbackNo);
  public abstract void release();
  public abstract int setLimit(int status, int value);
  public abstract void setListener(TaskCallback taskCallback);
}
