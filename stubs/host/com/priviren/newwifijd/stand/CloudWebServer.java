/*
 * Stands in for the maker's cloud web APIs that the router tab calls, which can't be had: the router's
 * info with its VIP state (ServerUrls.routerInfoUrl, /p2papi/router/info.do) and the recommended videos
 * (ServerUrls.recommendUrl, /api/recommend/list.do) with their thumbnails (/thumb/<id>.png, a solid
 * picture of the video's colour). It listens on port 80 of the loopback address that stubs/hosts gives
 * api.vendor.example (dev.api.vendor.example goes there too).
 * Router info answers "not VIP" (vipStatus 2) for every router; only a test's own call to setVip
 * changes that. A request without macId answers 405 (router not bound). The recommendations come
 * from a data file, setting cloud.recommend (default stubs/host/cloud-recommend.json).
 * The server runs once per JVM (a Robolectric sandbox of another graphics mode takes its port over);
 * its VIP state is fresh for each test application.
 */
package com.priviren.newwifijd.stand;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public final class CloudWebServer {

	private static CloudWebServer instance;
	private static Object owner;

	private final HttpServer server;
	private final Map<String, long[]> vip = new HashMap<String, long[]>();

	private CloudWebServer() throws IOException {
		// Robolectric loads this class again for each sandbox (graphics mode): the copy that holds the port stops
		HttpServer previous = (HttpServer) System.getProperties().get(CloudWebServer.class.getName());
		if (previous != null) {
			previous.stop(0);
		}
		// listens where stubs/hosts points the API host
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.vendor.example"), 80), 0);
		server.createContext("/", this::handle);
		server.start();
		System.getProperties().put(CloudWebServer.class.getName(), server);
	}

	public static synchronized CloudWebServer get() throws IOException {
		if (instance == null || System.getProperties().get(CloudWebServer.class.getName()) != instance.server) {
			instance = new CloudWebServer();
		}
		if (owner != RuntimeEnvironment.getApplication()) {
			owner = RuntimeEnvironment.getApplication();
			instance.vip.clear();
		}
		return instance;
	}

	/** Sets a router's VIP state: 0 VIP until vipTime (ms), 1 VIP expired, other not VIP. */
	public synchronized void setVip(String mac, int vipStatus, long vipTime) {
		vip.put(key(mac), new long[] {vipStatus, vipTime});
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		byte[] body;
		String type = "application/json;charset=utf-8";
		try {
			if (path.endsWith("/router/info.do")) {
				body = routerInfo(query(uri, "macId")).toString().getBytes(StandardCharsets.UTF_8);
			} else if (path.endsWith("/recommend/list.do")) {
				body = new JSONObject().put("status", 200).put("data", videos()).toString()
						.getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith("/thumb/") && path.endsWith(".png") && (body = thumb(path)) != null) {
				type = "image/png";
			} else {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized JSONObject routerInfo(String mac) throws JSONException {
		if (mac.isEmpty()) {
			return new JSONObject().put("status", 405).put("message", "router not bound");
		}
		long[] state = vip.get(key(mac));
		int vipStatus = state == null ? 2 : (int) state[0];
		long vipTime = state == null ? 0 : state[1];
		JSONObject data = new JSONObject().put("vipStatus", vipStatus).put("createtime", "").put("downRatelimit", "0")
				.put("passport", "").put("uid", 0).put("upPersent", "0").put("upRatelimit", "0").put("vipTime", vipTime);
		return new JSONObject().put("status", 200).put("message", "ok").put("data", data);
	}

	/** The data file's videos, each with its thumbnail on this server. */
	private static JSONArray videos() throws JSONException, IOException {
		File file = new File(System.getProperty("cloud.recommend", "stubs/host/cloud-recommend.json"));
		JSONArray videos = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
				.getJSONArray("videos");
		for (int i = 0; i < videos.length(); i++) {
			JSONObject video = videos.getJSONObject(i);
			video.put("pic", "http://api.vendor.example/thumb/" + video.getString("id") + ".png");
		}
		return videos;
	}

	private static byte[] thumb(String path) throws IOException, JSONException {
		String id = path.substring("/thumb/".length(), path.length() - 4);
		JSONArray videos = videos();
		for (int i = 0; i < videos.length(); i++) {
			if (videos.getJSONObject(i).getString("id").equals(id)) {
				BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
				int rgb = Integer.parseInt(videos.getJSONObject(i).getString("color"), 16);
				for (int y = 0; y < image.getHeight(); y++) {
					for (int x = 0; x < image.getWidth(); x++) {
						image.setRGB(x, y, new Color(rgb).getRGB());
					}
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(image, "png", out);
				return out.toByteArray();
			}
		}
		return null;
	}

	private static String key(String mac) {
		return mac.replace('-', ':').toUpperCase(Locale.ROOT);
	}

	/** A query parameter of the request, or "" (UpdateServer reads its requests with it too). */
	static String query(URI uri, String name) {
		String query = uri.getQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "=")) {
					return pair.substring(name.length() + 1);
				}
			}
		}
		return "";
	}
}
