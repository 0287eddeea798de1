package com.priviren.xcloud.util;

final class ListenerAdapter implements ImageLoadListener {
	private final PreviewCallback callback;
	final ThumbnailTask owner;

	ListenerAdapter(ThumbnailTask owner, PreviewCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onBegin() {
		if (callback != null) {
			callback.onFinish();
		}
	}

	@Override
	public void onEnd() {
		if (callback != null) {
			callback.onStart();
		}
	}

	@Override
	public void onErrored(String error) {
		if (callback != null) {
			callback.onFailure(error);
		}
	}

	@Override
	public void onProgressed(String id, long size, long downloadSize) {
		if (callback != null) {
			callback.onProgress(id, size, downloadSize);
		}
	}

	@Override
	public void onSucceeded(String path) {
		if (callback != null) {
			callback.onSuccess(path);
		}
	}
}
