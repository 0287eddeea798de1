/*
 * UI-thread step of LoadRouterTask. It stops the speed timer, then starts the meter animation with
 * a callback that restarts the timer once the meter calls onRestart.
 */
package com.priviren.newwifijd.widget.home;

final class ShowSpeedMeterTask
  implements Runnable
{
  final LoadRouterTask task;

  ShowSpeedMeterTask(LoadRouterTask task)
  {
    this.task = task;
  }

  @Override
  public final void run()
  {
    this.task.fragment.stopSpeedTimer();
    this.task.fragment.speedMeter.startAnimation(new RestartSpeedCallback(this));
  }
}
