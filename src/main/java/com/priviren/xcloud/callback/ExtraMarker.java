/*
 * Declares no methods, so implementing it only tags a class.
 */
package com.priviren.xcloud.callback;

public interface ExtraMarker {

}
