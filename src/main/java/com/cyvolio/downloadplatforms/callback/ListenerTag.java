/*
 * Empty marker interface; XLDownloadService keeps one in its listenerTag field.
 */
package com.cyvolio.downloadplatforms.callback;

public interface ListenerTag {
}
