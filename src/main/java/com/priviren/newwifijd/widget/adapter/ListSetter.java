/*
 * Replaces a PagerPageAdapter's pages with the given list itself, not a copy, and refreshes; null
 * is ignored.
 */
package com.priviren.newwifijd.widget.adapter;

import java.util.List;

final class ListSetter implements Runnable {

	ListSetter(PagerPageAdapter a1, List a2) {
		adapter = a1;
		items = a2;
	}

	@Override
	public final void run() {
		if (items != null) {
			adapter.pages = items;
			adapter.notifyDataSetChanged();
		}
	}

	final PagerPageAdapter adapter;
	private final List items;
}
