/*
 * Process-wide mutable defaults: a server port, retry limits for uploads and downloads, a cap on
 * concurrent tasks, the placeholder names of the default directories and a default token string.
 */
package com.priviren.xcloud.config;

public final class AppConfig {
    public static int serverPort = 25008;
    public static int maxUploadRetries = 3;
    public static int maxDownloadRetries = 3;
    public static int maxConcurrentTasks = 10;
    public static final String[] defaultDirNames = new String[] {
        "$DEFAULT$",
        "$DEFAULT_PIC$",
        "$DEFAULT_MUSIC$",
        "$DEFAULT_VIDEO$",
        "$DEFAULT_DOC$",
        "$DEFAULT_INSTANT$"
    };
    public static String defaultToken = "00000000000000000000000000000000";
}
