package com.a.a;

import android.content.Context;

/**
 * Stand-in for the obfuscated analytics SDK that the activities call on pause (a) and on resume
 * (b). The SDK and its server can't be had: this records nothing and sends nothing.
 */
public final class f {

	private f() {
	}

	/** The activity is paused. */
	public static void a(Context context) {
	}

	/** The activity is resumed. */
	public static void b(Context context) {
	}
}
