/*
 * Callback interface through which a finished operation reports a single integer code.
 */
package com.cyvolio.downloadplatforms;

public interface CompletionListener {
    void onCompleted(int code);
}
