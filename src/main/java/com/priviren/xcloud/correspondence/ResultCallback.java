/*
 * Callback receiving one boolean outcome from disk checks or the free-time tip.
 */
package com.priviren.xcloud.correspondence;

public interface ResultCallback {
    void onResult(boolean connected);
}
