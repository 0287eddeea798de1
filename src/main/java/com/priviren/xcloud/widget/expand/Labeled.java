package com.priviren.xcloud.widget.expand;

/**
 * Implementers expose their label text through getLabel.
 */
public interface Labeled {

	String getLabel();

}
