// Stand-in for the repackaged small HTTP server (com.priviren.xcloud.thirdparty.a), hands on to
// NanoHTTPD (org.nanohttpd:nanohttpd).
package com.priviren.xcloud.thirdparty.a;

import fi.iki.elonen.NanoHTTPD;

/**
 * Response status codes the app answers with.
 */
public enum o implements NanoHTTPD.Response.IStatus {
    OK(200, "OK"),
    PARTIAL_CONTENT(206, "Partial Content"),
    BAD_REQUEST(400, "Bad Request"),
    RANGE_NOT_SATISFIABLE(416, "Requested Range Not Satisfiable"),
    INTERNAL_ERROR(500, "Internal Server Error");

    private final int code;
    private final String description;

    o(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String getDescription() {
        return code + " " + description;
    }

    @Override
    public int getRequestStatus() {
        return code;
    }
}
