package com.priviren.newwifijd.stand;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's update servers (app update check and the transport library's update
 * info), on loopback. stubs/hosts points online-api.updates.example and www.vendor.example at
 * 127.0.0.3, where this listens on port 80.
 * The app check answers the newest version it hosts (setting update.appVersion, default 1.0) with
 * the package's URL when that is newer than the version asked about, else an empty URL. The
 * library info answers "update off" until a test hosts a library with setNativeLib.
 */
public final class UpdateServer {

	private static UpdateServer instance;

	private final HttpServer server;
	private volatile String appVersion = System.getProperty("update.appVersion", "1.0");
	private volatile byte[] nativeLib;
	private volatile int nativeLibVersion;
	private volatile String nativeLibMd5;
	private volatile boolean packageServed = true;

	private UpdateServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.3"), 80), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static synchronized UpdateServer get() throws IOException {
		if (instance == null) {
			instance = new UpdateServer();
		}
		return instance;
	}

	public void setAppVersion(String version) {
		appVersion = version;
	}

	/** The package it hosts for a version: a file of that version's name and text. */
	public byte[] appPackage(String version) {
		return ("newifi package " + version).getBytes(StandardCharsets.UTF_8);
	}

	/** Whether the package downloads are served; when not, they answer 404. */
	public void setPackageServed(boolean served) {
		packageServed = served;
	}

	/** Hosts a library of the given version, reporting md5 as its checksum. */
	public void setNativeLib(int version, byte[] lib, String md5) {
		nativeLibVersion = version;
		nativeLib = lib;
		nativeLibMd5 = md5;
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		byte[] body;
		if (path.equals("/app/getJdAppInfo")) {
			String asked = CloudWebServer.query(uri, "version");
			String url = newer(appVersion, asked)
					? "http://online-api.updates.example/download/newifi-" + appVersion + ".apk" : "";
			body = ("{\"version\":\"" + appVersion + "\",\"url\":\"" + url + "\"}").getBytes(StandardCharsets.UTF_8);
		} else if (packageServed && path.startsWith("/download/newifi-") && path.endsWith(".apk")) {
			body = appPackage(path.substring("/download/newifi-".length(), path.length() - 4));
		} else if (path.equals("/app/update-ansup.html")) {
			byte[] lib = nativeLib;
			body = (lib == null ? "{\"isEnable\":0}"
					: "{\"isEnable\":1,\"md5\":\"" + nativeLibMd5 + "\",\"fileSize\":" + lib.length + ",\"version\":"
							+ nativeLibVersion + ",\"downloadUrl\":\"http://www.vendor.example/download/libxcldtcpclt.so\"}")
					.getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/download/libxcldtcpclt.so") && nativeLib != null) {
			body = nativeLib;
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Whether dotted version a is newer than b. */
	private static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
			if (p != q) {
				return p > q;
			}
		}
		return false;
	}

	private static int parse(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
