/*
 * Singleton holding the current router session id, which RouterService sets after a verified
 * login.
 */
package com.priviren.xcloud.services.impl;

/**
 * 
 * @描述 XCR当前会话
 * 
 */
public final class RouterSession extends BaseRouterApi {
	private static RouterSession instance = null;
	private String sessionId = "";

	private RouterSession() {
	}

	/**
	 * 
	 * @描述 获取RouterSession实例
	 * @return RouterSession实例
	 */
	public synchronized static RouterSession getInstance() {
		if (instance == null) {
			instance = new RouterSession();
		}
		return instance;
	}


	/**
	 * Protected, so only this package and subclasses can change the id.
	 */
	protected final void setSessionId(final String sessionId) {
		this.sessionId = sessionId;
	}
}
