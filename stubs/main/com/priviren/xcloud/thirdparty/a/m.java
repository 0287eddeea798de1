// Stand-in for the repackaged small HTTP server (com.priviren.xcloud.thirdparty.a), hands on to
// NanoHTTPD (org.nanohttpd:nanohttpd).
package com.priviren.xcloud.thirdparty.a;

/**
 * Request method of the request being answered.
 */
public enum m {
    GET, HEAD
}
