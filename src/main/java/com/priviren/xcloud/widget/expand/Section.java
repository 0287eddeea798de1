/*
 * Holds a start and an end integer and prints both in toString.
 */
package com.priviren.xcloud.widget.expand;

public final class Section {
	int start;
	int end;

	@Override
	public String toString() {
		return "Section [start=" + start + ", end=" + end + "]";
	}
}
