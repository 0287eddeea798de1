/*
 * Receives the TaskResult of one router authentication attempt.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.f.state.TaskResult;

public interface RouterResultCallback {

    void onResult(TaskResult responseType);
}
