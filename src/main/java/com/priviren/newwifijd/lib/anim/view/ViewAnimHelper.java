/*
 * Each call writes one property immediately and returns; a null view throws NullPointerException.
 */
package com.priviren.newwifijd.lib.anim.view;

import android.view.View;

/**
 * Sets view properties directly, without animating.
 */
public final class ViewAnimHelper {
	public static void setTranslationX(View view, float value) {
		view.setTranslationX(value);
	}

	public static void setAlpha(View view, float value) {
		view.setAlpha(value);
	}
}
