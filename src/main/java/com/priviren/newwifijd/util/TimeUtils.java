/*
 * Time helpers: today's local midnight in epoch seconds, parsing of HTTP-style GMT dates into
 * epoch milliseconds, and writes into one private SharedPreferences file named
 * "com.priviren.newwifijd". saveTimestamp writes synchronously with commit, while saveStringPref
 * queues its write with apply.
 */
package com.priviren.newwifijd.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.priviren.xcloud.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class TimeUtils {
    /**
     * Sets today's date with hour, minute and second at zero in the default time zone. MILLISECOND
     * is not cleared, but it is always below 1000, so dividing by 1000 drops it and yields
     * midnight in whole seconds.
     */
    public static long getTodayMidnightSeconds() {
        System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        Date curDate = new Date();
        calendar.setTime(curDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = 0;
        int minute = 0;
        int second = 0;
        Calendar time = Calendar.getInstance();
        time.set(Calendar.YEAR, year);
        time.set(Calendar.MONTH, month);
        time.set(Calendar.DAY_OF_MONTH, day);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, second);
        return time.getTimeInMillis() / 1000;
    }

    /**
     * Expects the form "Day, dd Mon yyyy HH:mm:ss GMT". substring(5) drops "Day, " and the month
     * name becomes a number, for example "Jun" to "6", before parsing as GMT. Unparsable text
     * gives 0.
     */
    public static long parseHttpDate(String time) {
        time = time.substring(5);
        // Only the first month name found is replaced, and replace swaps every occurrence of it in
        // the string.
        if (time.contains("Jan")) {
            time = time.replace("Jan", "1");
        } else if (time.contains("Feb")) {
            time = time.replace("Feb", "2");
        } else if (time.contains("Mar")) {
            time = time.replace("Mar", "3");
        } else if (time.contains("Apr")) {
            time = time.replace("Apr", "4");
        } else if (time.contains("May")) {
            time = time.replace("May", "5");
        } else if (time.contains("Jun")) {
            time = time.replace("Jun", "6");
        } else if (time.contains("Jul")) {
            time = time.replace("Jul", "7");
        } else if (time.contains("Aug")) {
            time = time.replace("Aug", "8");
        } else if (time.contains("Sep")) {
            time = time.replace("Sep", "9");
        } else if (time.contains("Oct")) {
            time = time.replace("Oct", "10");
        } else if (time.contains("Nov")) {
            time = time.replace("Nov", "11");
        } else if (time.contains("Dec")) {
            time = time.replace("Dec", "12");
        }
        // When parsing, SimpleDateFormat accepts one- or two-digit numbers for d and MM, so "6"
        // and "10" both match the month field.
        SimpleDateFormat format = new SimpleDateFormat(
                "d MM yyyy HH:mm:ss 'GMT'");
        Date date = null;
        try {
            // Parsing in GMT makes the returned epoch milliseconds independent of the device's
            // time zone.
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date == null ? 0 : date.getTime();
    }

    /**
     * Does nothing when context is null. commit writes synchronously, and its boolean result is
     * not checked.
     */
    public static void saveTimestamp(Context context, String key, long value) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(
                    "com.priviren.newwifijd", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong(key, value);
            Logger.debugTagged("xCloud_Test", "Write timestamp:" + value);
            editor.commit();
        }
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk asynchronously; a null
     * context does nothing.
     */
    public static void saveStringPref(Context context, String key, String value) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(
                    "com.priviren.newwifijd", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }
}
