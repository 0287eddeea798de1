package com.cyvolio.downloadplatforms.downloadengine;

/**
 * Extra of a 64519 message: the task to delete by its type and url.
 */
final class DeleteTaskParam {
	private final int type;
	private final String url;
	private final boolean deleteFile;

	DeleteTaskParam(int type, String url, boolean deleteFile) {
		this.type = type;
		this.url = url;
		this.deleteFile = deleteFile;
	}

	public final int getType() {
		return type;
	}

	public final String getUrl() {
		return url;
	}

	public final boolean isDeleteFile() {
		return deleteFile;
	}
}
