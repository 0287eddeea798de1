package com.cyvolio.downloadplatforms;

/**
 * Receives the licence server's answer to a permission check.
 */
interface PermissionCallback {
    void onPermissionResult(String result);
}
