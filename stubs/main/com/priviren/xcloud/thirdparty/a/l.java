// Stand-in for the repackaged small HTTP server (com.priviren.xcloud.thirdparty.a), hands on to
// NanoHTTPD (org.nanohttpd:nanohttpd).
package com.priviren.xcloud.thirdparty.a;

import fi.iki.elonen.NanoHTTPD;

import java.util.Map;
import java.util.TreeMap;

/**
 * One HTTP request: d() is its path, c() its headers (names matched without regard to case).
 */
public final class l {

    private final NanoHTTPD.IHTTPSession session;

    l(NanoHTTPD.IHTTPSession session) {
        this.session = session;
    }

    public Map c() {
        Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        headers.putAll(session.getHeaders());
        return headers;
    }

    public String d() {
        return session.getUri();
    }
}
