/*
 * Declares no methods, so it serves only as a type tag.
 */
package com.priviren.xcloud.callback;

public interface TagListener {

}
