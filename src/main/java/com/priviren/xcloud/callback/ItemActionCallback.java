/*
 * Listener for update, add, remove and select events, each carrying one DownloadFile.
 */
package com.priviren.xcloud.callback;

import com.priviren.xcloud.model.DownloadFile;

public interface ItemActionCallback {
	public void onUpdate(DownloadFile task);
	public void onAdd(DownloadFile task);
	public void onRemove(DownloadFile task);
	public void onSelect(DownloadFile task);
}
