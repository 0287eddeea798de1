/*
 * A static list shared by all callers, which scan walks from start to end.
 */
package com.priviren.xcloud.services.impl;

import java.util.ArrayList;
import java.util.List;

public final class TransferQueue {
	private static List queue = new ArrayList();

	/**
	 * 遍历队列，循环体为空
	 */
	public static void scan() {
		for (Object item : queue) {
		}
	}

}
