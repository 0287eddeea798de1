/*
 * Two mutable switches that start enabled, plus a shared formatter that renders timestamps down to
 * the minute.
 */
package com.priviren.xcloud.config;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class RuntimeFlags {
    public static boolean autoSyncEnabled = true;
    public static boolean notifyEnabled = true;
    public static final SimpleDateFormat minuteFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
}
