/*
 * Stands in for the download engine's licence server, which can't be had: XLDownloadService asks
 * it (a GET on the url that its start intent names) whether the licence is granted. It always
 * refuses: a valid answer that the licence is not available, with no permissions.
 */
package com.cyvolio.downloadplatforms.stand;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LicenceServer {

    /** Listens on a free port of the loopback address. */
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            byte[] answer = ("{\"availability\":false,\"permissions\":0,\"cycles\":0,\"now\":\"" + now + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }
}
