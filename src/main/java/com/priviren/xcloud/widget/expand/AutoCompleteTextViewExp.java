/*
 * Both constructors lower the suggestion threshold to 1, so suggestions can appear after a single
 * typed character instead of the platform default.
 */
package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * 修改{@link android.widget.AutoCompleteTextView}触发条件为1
 */
public class AutoCompleteTextViewExp extends AutoCompleteTextView {
	public AutoCompleteTextViewExp(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setThreshold(1);
	}

	public AutoCompleteTextViewExp(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setThreshold(1);
	}
}
