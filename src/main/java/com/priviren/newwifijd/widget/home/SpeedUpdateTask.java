/*
 * Runs on the UI thread with one value from SpeedPollTask and draws it. The text is
 * FileUtils.formatSize plus "/S", split at its first ASCII letter: the number part goes into the
 * top container as digit icons, the part from the letter on goes into the bottom one as letter
 * icons, and the meter gets the raw value.
 */
package com.priviren.newwifijd.widget.home;

import android.text.TextUtils;
import android.view.View;

import com.priviren.newwifijd.util.IconRowBuilder;
import com.priviren.xcloud.util.FileUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SpeedUpdateTask
  implements Runnable
{
  final SpeedPollTask task;
  private final long speedValue;

  SpeedUpdateTask(SpeedPollTask task, long paramLong)
  {
    this.task = task;
    this.speedValue = paramLong;
  }

  @Override
  public final void run()
  {
    String speedText = FileUtils.formatSize(this.speedValue) + "/S";
    if (!TextUtils.isEmpty(speedText))
    {
      // The first ASCII letter marks where the unit begins. If the formatted text has no letter,
      // both rows are left as they were and only the meter is updated.
      Matcher localMatcher = Pattern.compile("\\p{Lower}|\\p{Upper}").matcher(speedText);
      if (localMatcher.find())
      {
        String unit = localMatcher.group();
        // The unit is the first match, so indexOf finds that same position. For example, if the
        // text were "12.5KB/S", unit would be "K", number "12.5", and the bottom row would show
        // "KB/S".
        String number = speedText.substring(0, speedText.indexOf(unit));
        String[] parts;
        View unitRow;
        View integerRow;
        // Only the part before the dot is drawn, so "12.5" appears as "12"; the fraction is
        // dropped.
        if (number.contains("."))
        {
          parts = number.split("\\.");
          this.task.fragment.topInfoContainer.removeAllViews();
          integerRow = IconRowBuilder.buildNumberIcons(parts[0], this.task.fragment.getHostActivity());
          this.task.fragment.topInfoContainer.addView(integerRow);
        }
        else
        {
          this.task.fragment.topInfoContainer.removeAllViews();
          View numberRow = IconRowBuilder.buildNumberIcons(number, this.task.fragment.getHostActivity());
          this.task.fragment.topInfoContainer.addView(numberRow);
        }
        this.task.fragment.bottomInfoContainer.removeAllViews();
        unitRow = IconRowBuilder.buildLetterIcons(speedText.substring(speedText.indexOf(unit), speedText.length()), this.task.fragment.getHostActivity());
        this.task.fragment.bottomInfoContainer.addView(unitRow);
      }
    }
    // The meter gets the unformatted value even when no unit was found.
    this.task.fragment.speedMeter.setSpeed(this.speedValue);
  }
}
