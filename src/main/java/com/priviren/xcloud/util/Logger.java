/*
 * Sends debug and error messages to Android's Log, under either the fixed tag "newifiJD" or a
 * caller-supplied tag, and only while RuntimeFlags.autoSyncEnabled is true. The WithRemote
 * variants also pass the message to FileLogger when logFlag is true.
 */
package com.priviren.xcloud.util;

import android.util.Log;

import com.priviren.xcloud.config.RuntimeFlags;

public final class Logger
{

    public Logger()
    {
    }

    public static void debug(String s)
    {
        if(RuntimeFlags.autoSyncEnabled)
            Log.d("newifiJD", s);
    }

    /**
     * logFlag is unboxed only when logging is on, so a null flag fails only then.
     */
    public static void debugWithRemote(String s, Boolean logFlag)
    {
        if(RuntimeFlags.autoSyncEnabled)
        {
            Log.d("newifiJD", s);
            if(logFlag.booleanValue())
                FileLogger.log("newifiJD", s);
        }
    }

    public static void debugTagged(String appTag, String s)
    {
        if(RuntimeFlags.autoSyncEnabled)
            Log.d(appTag, s);
    }

    public static void debugTaggedWithRemote(String appTag, String s, Boolean logFlag)
    {
        if(RuntimeFlags.autoSyncEnabled)
        {
            Log.d(appTag, s);
            if(logFlag.booleanValue())
                FileLogger.log(appTag, s);
        }
    }

    public static void error(String s)
    {
        if(RuntimeFlags.autoSyncEnabled)
            Log.e("newifiJD", s);
    }

}
