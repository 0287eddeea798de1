/*
 * Extends the core task operations with setup and monitoring: initialization with an Android
 * Context, listener and event-tag registration, config queries through a TaskCallback, and task
 * count and per-task status lookups.
 */
package com.cyvolio.downloadplatforms.api;

import android.content.Context;

import com.cyvolio.downloadplatforms.callback.EventTag;
import com.cyvolio.downloadplatforms.callback.TaskCallback;

public abstract interface DownloadManager
  extends DownloadCore
{
  public abstract int addListener(DownloadListener listener);
  
  public abstract int getCount();
  
  public abstract int getTaskStatus(int taskId);
  
  public abstract int initialize(Context context);
  
  public abstract int queryConfig(TaskCallback callback);
  
  public abstract void setCallback(EventTag eventTag);
}
