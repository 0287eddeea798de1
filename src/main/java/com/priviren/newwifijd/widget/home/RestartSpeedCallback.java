/*
 * Completion callback that ShowSpeedMeterTask hands to the meter animation. onRestart follows the
 * two task links back to the fragment and restarts the speed timer that the task stopped.
 */
package com.priviren.newwifijd.widget.home;

import com.priviren.newwifijd.listener.OnFinishCallback;

final class RestartSpeedCallback
  implements OnFinishCallback
{
  final ShowSpeedMeterTask task;

  RestartSpeedCallback(ShowSpeedMeterTask task)
  {
    this.task = task;
  }

  @Override
  public final void onRestart()
  {
    this.task.task.fragment.startSpeedTimer();
  }
}
