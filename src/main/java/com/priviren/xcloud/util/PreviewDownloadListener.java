/*
 * Watches download-task events and reacts only to the task whose remote and local paths both match
 * the preview it was created for. onAdd records the task in the loader's pendingDownloads.
 * onSelect and onUpdate remove it and unregister this listener. onRemove forwards byte progress to
 * the PreviewCallback.
 */
package com.priviren.xcloud.util;

import com.priviren.xcloud.callback.ItemActionCallback;
import com.priviren.xcloud.model.DownloadFile;
import com.priviren.xcloud.services.impl.TransferTaskManager2;

import java.io.File;

final class PreviewDownloadListener implements ItemActionCallback {
	private final PreviewCallback callback;
	private final File targetFile;
	private final ThumbnailCallback listener;
	private final String sourcePath;
	private final String targetPath;
	final ThumbnailLoader owner;

	PreviewDownloadListener(ThumbnailLoader owner, String sourcePath,
			String targetPath, PreviewCallback callback, File targetFile,
			ThumbnailCallback listener) {
		this.owner = owner;
		this.sourcePath = sourcePath;
		this.targetPath = targetPath;
		this.callback = callback;
		this.targetFile = targetFile;
		this.listener = listener;
	}

	@Override
	public void onAdd(DownloadFile obj) {
		// Matching on both paths keeps events from other downloads, including other copies of the
		// same remote file saved elsewhere, from reaching this caller.
		if (sourcePath.equals(obj.getRemotePath())
				&& targetPath.equals(obj.getLocalPath())) {
			if (callback != null) {
				obj.getDownloadFileSize();
				callback.onSuccess(sourcePath);
			}
			owner.pendingDownloads.add(obj);
		}
	}

	@Override
	public void onSelect(DownloadFile obj) {
		if (sourcePath.equals(obj.getRemotePath())
				&& targetPath.equals(obj.getLocalPath())) {
			if (callback != null) {
				callback.onStart();
			}
			owner.pendingDownloads.remove(obj);
			// After unregistering, later events for this task are no longer seen here.
			TransferTaskManager2.removeListener(this);

			if (listener != null) {
				listener.onBitmapLoaded(null);
			}
		}
	}

	@Override
	public void onUpdate(DownloadFile obj) {
		if (sourcePath.equals(obj.getRemotePath())
				&& targetPath.equals(obj.getLocalPath())) {
			if (callback != null) {
				callback.onFailure(sourcePath);
			}
			owner.pendingDownloads.remove(obj);
			TransferTaskManager2.removeListener(this);
			if (listener != null) {
				// Delivers the absolute path of the local file the download writes to.
				listener.onFileSaved(sourcePath, targetFile.getAbsolutePath());
			}
		}
	}

	@Override
	public void onRemove(DownloadFile obj) {
		if (sourcePath.equals(obj.getRemotePath())
				&& targetPath.equals(obj.getLocalPath())) {
			if (callback != null) {
				callback.onProgress(sourcePath, obj.getDownloadFileSize(),
						obj.getDownloadedFileSize());
			}
		}
	}
}
