package com.priviren.xcloud.util;

/**
 * The window of a picture list handed to the previewer: the first and last index of the window in
 * the list, and the chosen picture's index relative to the window's start.
 */
public final class PreviewRange {
	private final int start;
	private final int curPosition;
	private final int end;

	public PreviewRange(int start, int curPosition, int end) {
		this.start = start;
		this.curPosition = curPosition;
		this.end = end;
	}

	public final int getStart() {
		return start;
	}

	public final int getCurPosition() {
		return curPosition;
	}

	public final int getEnd() {
		return end;
	}
}
