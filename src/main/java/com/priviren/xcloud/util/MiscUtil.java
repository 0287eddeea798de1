/*
 * Holds small helpers: a random base value and a per-second transfer rate.
 */
package com.priviren.xcloud.util;

import java.util.Random;

/**
 * 平台基础工具类
 */
public final class MiscUtil {

	public static Random random = new Random(System.nanoTime());

	public static final int nextRandomBase() {
		// nextInt(1) can only return 0, so the result is 50.
		int i = random.nextInt(1);
		return 50 + i;
	}

	public static long calculateSpeed(long start, long end, long timeout) {
		// timeout is in milliseconds: 5000 units over 2000 ms gives 2500 per second, and a zero
		// timeout gives 0.
		float f = (float) timeout / 1000L;
		float speed = 0;
		if (f != 0) {
			long k = end - start;
			speed = k / f;
		}
		return (long) speed;
	}
}
