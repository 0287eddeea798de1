/*
 * A task host that can be attached, observed through a StateCallback, and asked for its
 * TaskScheduler, status and task count.
 */
package com.cyvolio.downloadplatforms.api;

import com.cyvolio.downloadplatforms.callback.StateCallback;

public abstract interface TaskHost
{
  public abstract void attach();
  public abstract void bindObserver(StateCallback taskCallback);
  public abstract int getStatus();
  public abstract TaskScheduler getScheduler();
  public abstract int getTaskCount();
}
