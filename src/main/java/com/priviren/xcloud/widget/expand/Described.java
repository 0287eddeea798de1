/*
 * Contract for objects that give a subtitle string through one getter.
 */
package com.priviren.xcloud.widget.expand;

public interface Described {

	String getSubtitle();
}
