/*
 * Maps the integer codes 0, 1 and 2 to TOP, CENTER and BOTTOM, and any other code to CENTER.
 */
package com.priviren.xcloud.widget.expand;

/** Enumeration that defines required alignment. */
enum Alignment {

	TOP(0), CENTER(1), BOTTOM(2);

	int value;

	Alignment(int value) {
		this.value = value;
	}

	public static Alignment fromValue(int value) {

		for (Alignment align : values()) {
			if (align.value == value) {
				return align;
			}
		}

		return CENTER;
	}
}
