/*
 * Callback pair that reports either an error code or a result code.
 */
package com.cyvolio.downloadplatforms.callback;

public interface StateCallback {
    void onError(int code);

    void onResult(int code);
}
