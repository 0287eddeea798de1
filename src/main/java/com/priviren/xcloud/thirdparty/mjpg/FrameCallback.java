/*
 * Empty type with no methods; MjpegView holds one and FrameRenderer checks it when streaming
 * stops.
 */
package com.priviren.xcloud.thirdparty.mjpg;

public interface FrameCallback {
}
