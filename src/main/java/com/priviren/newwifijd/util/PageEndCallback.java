package com.priviren.newwifijd.util;

/**
 * Called when a drag at the last guide page ends while it is still settled there.
 */
public interface PageEndCallback {
    /**
     * On last page.
     */
    public void onLastPage();
}
