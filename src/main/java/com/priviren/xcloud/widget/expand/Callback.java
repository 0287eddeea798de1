package com.priviren.xcloud.widget.expand;

/** The Interface Callback. */
public interface Callback {
}
