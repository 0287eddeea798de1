/*
 * Empty interface; XLDownloader stores an instance passed to its constructor.
 */
package com.cyvolio.downloadplatforms.api;

public abstract interface DownloadContext
{
}
