/*
 * Each of the three methods walks the shared static list while holding the class lock, so none of
 * them overlaps another.
 */
package com.priviren.xcloud.util;

import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry {

	private static List listeners = new ArrayList();

	public static synchronized void flushAll() {
		for (Object o : listeners) {
		}
	}

	public static synchronized void drainAll() {
		for (Object o : listeners) {
		}
	}

	public static synchronized void syncAll() {
		for (Object o : listeners) {
		}
	}
}
