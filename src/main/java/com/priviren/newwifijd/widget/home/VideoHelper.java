package com.priviren.newwifijd.widget.home;

import android.content.Context;

public final class VideoHelper {

	/**
	 * Field label: text label, empty at start.
	 */
	private String label;

	/**
	 * Field context: parent context.
	 */
	Context context;

	/**
	 * @param videoFragment
	 *            所属的视频 Fragment
	 * @param context
	 *            上下文对象
	 */
	VideoHelper(VideoFragment videoFragment, Context context) {
		fragment = videoFragment;
		// label starts empty. context is the activity that VideoFragment passes in.
		label = "";
		this.context = context;
	}

	/**
	 * Field fragment: parent Fragment.
	 */
	final VideoFragment fragment;

}
