/*
 * Relays image-load events from an ImageLoadListener to the PreviewCallback given by a
 * ThumbnailTask, doing nothing when that callback is null.
 */
package com.priviren.xcloud.util;

final class ListenerAdapter implements ImageLoadListener {
	private final PreviewCallback callback;
	/**
	 * Reference to the task that created this adapter; no method here reads it.
	 */
	final ThumbnailTask owner;

	ListenerAdapter(ThumbnailTask owner, PreviewCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public void onBegin() {
		if (callback != null) {
			callback.onFinish();
		}
	}

	@Override
	public void onError() {
		if (callback != null) {
			callback.onStart();
		}
	}

	@Override
	public void onComplete(String path) {
		if (callback != null) {
			callback.onFailure(path);
		}
	}

	@Override
	public void onProgress(String id, long size, long downloadSize) {
		if (callback != null) {
			callback.onProgress(id, size, downloadSize);
		}
	}

	@Override
	public void onStart(String path) {
		if (callback != null) {
			callback.onSuccess(path);
		}
	}
}
