/*
 * Stands in for the maker's cloud sign-in and relay service, which the native transport library
 * talks to and which can't be had. Accounts come from a setting, cloud.accounts (default
 * stubs/host/cloud-accounts.properties): "user = password", with " bound" after the password for
 * accounts bound to the router stand-in. The app sends md5-crypt("$1$xcloud") of the password without
 * its prefix, and the check works the same way. Relayed (WAN) connections need paid "free time",
 * which is 0 here: only a test's own call to setFreeTime changes it.
 * One cloud exists per test application: a new application gets a fresh one.
 */
package com.priviren.xcloud.stand;

import org.apache.commons.codec.digest.Md5Crypt;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class CloudServer {
    /** Sign-in answers, as ConnectServerResponse maps them. */
    static final int OK = 0, NET_ERROR = -1, WRONG_PASSWORD = -2, NO_DEVICE = -3;

    private static CloudServer current;
    private static Object owner;

    private final Properties accounts = new Properties();
    private long freeSeconds;

    public static synchronized CloudServer get() {
        Object app = RuntimeEnvironment.getApplication();
        if (current == null || owner != app) {
            current = new CloudServer();
            owner = app;
        }
        return current;
    }

    private CloudServer() {
        String file = RouterDevice.setting("cloud.accounts", "stubs/host/cloud-accounts.properties");
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            accounts.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("cloud accounts setting", e);
        }
    }

    /** Paid relay time left, in seconds; a test's own call is the only way to buy it. */
    public synchronized void setFreeTime(long seconds) {
        freeSeconds = seconds;
    }

    synchronized long freeTime() {
        return freeSeconds;
    }

    public synchronized void addAccount(String user, String password, boolean bound) {
        accounts.setProperty(user, password + (bound ? " bound" : ""));
    }

    synchronized boolean isBound(String user) {
        String entry = user == null ? null : accounts.getProperty(user);
        return entry != null && entry.trim().endsWith(" bound");
    }

    /** What the app sends for the account's password. */
    synchronized String passwordHash(String user) {
        String entry = accounts.getProperty(user);
        if (entry == null) {
            return null;
        }
        String hash = Md5Crypt.md5Crypt(entry.trim().split("\\s+")[0].getBytes(StandardCharsets.UTF_8), "$1$xcloud");
        return hash.substring("$1$xcloud$".length());
    }

    /** OK or WRONG_PASSWORD; an unknown user counts as a wrong password. */
    synchronized int signIn(String user, String hash) {
        String expected = user == null ? null : passwordHash(user);
        return expected != null && expected.equals(hash) ? OK : WRONG_PASSWORD;
    }
}
