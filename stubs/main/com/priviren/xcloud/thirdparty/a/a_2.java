// Stand-in for the repackaged small HTTP server (com.priviren.xcloud.thirdparty.a), hands on to
// NanoHTTPD (org.nanohttpd:nanohttpd). Only the members the app calls, under the names it uses.
package com.priviren.xcloud.thirdparty.a;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;

/**
 * The server: a(l) answers one request; b() starts listening, c() stops, d() tells whether it runs.
 */
public abstract class a_2 {

    /** The address the app's players and renderers use (http://127.0.0.1:15008/): loopback only. */
    static final int PORT = 15008;

    private final NanoHTTPD server = new NanoHTTPD("127.0.0.1", PORT) {
        @Override
        public Response serve(IHTTPSession session) {
            n response = a(new l(session));
            response.b = session.getMethod() == NanoHTTPD.Method.HEAD ? m.HEAD : m.GET;
            return new n.Sender(response);
        }
    };

    public abstract n a(l session);

    public void b() throws IOException {
        server.start();
    }

    public void c() {
        server.stop();
    }

    public boolean d() {
        return server.isAlive();
    }
}
