/*
 * Completion callback fired when the welcome sequence is skipped or finished.
 */
package com.priviren.newwifijd.util;

public interface SkipCallback {
    /**
     * On finished.
     */
    public void onFinished();
}
