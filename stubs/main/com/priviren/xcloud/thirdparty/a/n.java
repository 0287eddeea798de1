// Stand-in for the repackaged small HTTP server (com.priviren.xcloud.thirdparty.a), hands on to
// NanoHTTPD (org.nanohttpd:nanohttpd).
package com.priviren.xcloud.thirdparty.a;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * One HTTP response. The status line and headers are written first; a(OutputStream, PrintWriter)
 * then writes the Content-Length header, the blank line and the body, so a subclass can stream its
 * own body.
 */
public class n {

    /** Method of the request this response answers. */
    protected m b;

    private o status;
    private final String mimeType;
    private final String text;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private boolean keepAlive = true;
    private boolean closeConnection = false;

    public n(o status, String mimeType, String text) {
        this.status = status;
        this.mimeType = mimeType;
        this.text = text == null ? "" : text;
    }

    /** Answers with "Connection: close" instead of keep-alive. */
    public void a() {
        keepAlive = false;
    }

    /** Closes the connection once this response is sent. */
    public void c() {
        closeConnection = true;
    }

    public void a(o status) {
        this.status = status;
    }

    public o b() {
        return status;
    }

    public void a(String name, String value) {
        headers.put(name, value);
    }

    /** Writes the Content-Length header, the blank line and the text body. */
    protected void a(OutputStream out, PrintWriter pw) {
        try {
            byte[] bytes = text.getBytes("UTF-8");
            pw.print("Content-Length: " + (b == m.HEAD ? 0 : bytes.length) + "\r\n");
            pw.print("\r\n");
            pw.flush();
            if (b != m.HEAD) {
                out.write(bytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Hands a response to NanoHTTPD, which calls send on the client's socket. */
    static final class Sender extends NanoHTTPD.Response {

        private final n response;

        Sender(n response) {
            super(response.status, response.mimeType, null, 0);
            this.response = response;
            closeConnection(response.closeConnection || !response.keepAlive);
        }

        @Override
        protected void send(OutputStream outputStream) {
            SimpleDateFormat gmtFormat = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                PrintWriter pw = new PrintWriter(new OutputStreamWriter(outputStream, "UTF-8"), false);
                pw.print("HTTP/1.1 " + response.status.getDescription() + " \r\n");
                if (response.mimeType != null) {
                    pw.print("Content-Type: " + response.mimeType + "\r\n");
                }
                pw.print("Date: " + gmtFormat.format(new Date()) + "\r\n");
                for (Map.Entry<String, String> header : response.headers.entrySet()) {
                    pw.print(header.getKey() + ": " + header.getValue() + "\r\n");
                }
                pw.print("Connection: " + (response.keepAlive && !response.closeConnection ? "keep-alive" : "close") + "\r\n");
                response.a(outputStream, pw);
                pw.flush();
                outputStream.flush();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
