/*
 * Holds the state of the connection to a local server: whether it is running, connected, ready and
 * authorized, plus the session id and access token used when calling it.
 */
package com.priviren.xcloud.model;

/**
 * 本地服务器配置类
 */
public final class LocalServerConfig extends BaseTransferItem {
	private boolean authorized = false;// 是否授权
	/**
	 * Static, so every instance shares one base address. No accessor for it appears in this class.
	 */
	private static String baseUrl = "http://127.0.0.1:15008"; // 固定的URL地址
	private boolean ready = false;
	private boolean connected = false;// 已连接标记
	private boolean running = false;// 服务器是否启动成功
	/**
	 * Stays empty until setSessionId is called.
	 */
	private String sessionId = "";// 访问本地服务器SESSION_ID，默认空。
	private boolean flag = false;
	private String accessToken;
	/**
	 * Public counter with no accessor; callers change it directly.
	 */
	public int pollCount = 0;

	public final void setRunning(boolean running) {
		this.running = running;
	}

	public final boolean isRunning() {
		return this.running;
	}

	public final void setAuthorized(boolean authorized) {
		this.authorized = authorized;
	}

	/**
	 * Within this class the flag has no setter, so it keeps its initial false.
	 */
	public final boolean isConnected() {
		return this.connected;
	}

	public final void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public final void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public final void setReady(boolean ready) {
		this.ready = ready;
	}

	public final String getSessionId() {
		return sessionId;
	}

	public final String getAccessToken() {
		return this.accessToken;
	}

	public final boolean isReady() {
		return ready;
	}

}
